/*
 * Leaves the table and then shows the hall through the activity; also the base for the coin-short
 * and penalty confirm buttons.
 */
package com.mimerio;

import android.content.DialogInterface;

// 确认离开牌桌:通知服务器后回到大厅
public class LeaveGameConfirmListener extends DialogCloseListener {

	public LeaveGameConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitGameToHall();
		activity.noticeHallShow();
	}
}
