/*
 * Singleton that supplies the match prize strings from resources; release clears the instance so a
 * later getInstance binds a new context.
 */
package com.hall;

import android.content.Context;

import com.mimerio.R;

// 比赛奖品
public class MatchPricePool {
	static MatchPricePool instance;
	Context context;

	MatchPricePool(Context context) {
		this.context = context;
	}

	public static MatchPricePool getInstance(Context context) {
		if (instance == null) {
			instance = new MatchPricePool(context);
		}
		return instance;
	}

	public String[] prizes() {
		return context.getResources().getStringArray(R.array.match_prizes);
	}

	public void release() {
		instance = null;
	}
}
