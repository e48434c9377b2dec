/*
 * Arena room button: shows the match sign-up popup, obtained from MatchQueuePopup with the shared
 * main handler.
 */
package com.mimerio;

import android.view.View;

import com.hall.MatchQueuePopup;

// 竞技场房间:比赛报名弹窗
public class RoomJjcClickListener extends HallClickListener {

	public RoomJjcClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		show(MatchQueuePopup.getInstance(activity, PhoneMajiongActivity.mainHandler).getPopup());
	}
}
