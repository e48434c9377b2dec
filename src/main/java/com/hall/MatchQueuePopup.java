/*
 * Match popup: it shows the prize list and a state line, and sends a sign-up request or asks the
 * activity to exit the match. update can be called before the popup has ever been shown, so it
 * calls getPopup first to make sure stateText is bound.
 */
package com.hall;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.encoder.MsgEncoder;
import com.mimerio.R;

// 竞技场:比赛奖品、报名状态,报名和退出
public class MatchQueuePopup extends HallPopup implements View.OnClickListener {
	static MatchQueuePopup instance;
	TextView stateText;

	MatchQueuePopup(Context context) {
		super(context);
	}

	public static MatchQueuePopup getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new MatchQueuePopup(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	int layout() {
		return R.layout.popup_match;
	}

	@Override
	void bind(View view) {
		stateText = (TextView) view.findViewById(R.id.match_state);
		((TextView) view.findViewById(R.id.match_prizes)).setText(TextUtils.join("\n", MatchPricePool.getInstance(context).prizes()));
		view.findViewById(R.id.match_signup).setOnClickListener(this);
		view.findViewById(R.id.match_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than sign-up is treated as exit; only the sign-up and exit views get
		// this listener.
		if (v.getId() == R.id.match_signup) {
			activity().sendRawBytes(MsgEncoder.signUpMatch(activity().player.token));
		} else {
			activity().exitMatch();
		}
	}

	// state 1 已报名(count 为报名人数);text 为服务器的说明
	public void update(int state, int count, String text) {
		getPopup();
		// Server text takes priority. Otherwise state 1 shows the count and any other state shows
		// not signed up; for example, update(1, 12, null) shows 已报名,报名人数:12.
		stateText.setText(text != null ? text : state == 1 ? "已报名,报名人数:" + count : "未报名");
	}
}
