/*
 * Confirm button of the in-game exit that costs coins; behaviour comes wholly from
 * LeaveGameConfirmListener.
 */
package com.mimerio;

// 游戏中退出(扣金币)的确认按钮
public class MenuExitPenaltyConfirmListener extends LeaveGameConfirmListener {

	public MenuExitPenaltyConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
