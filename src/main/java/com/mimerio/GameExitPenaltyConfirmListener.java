/*
 * Adds nothing to LeaveGameConfirmListener, so it behaves exactly as that listener.
 */
package com.mimerio;

// 返回键:游戏中退出(扣金币)的确认按钮
public class GameExitPenaltyConfirmListener extends LeaveGameConfirmListener {

	public GameExitPenaltyConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
