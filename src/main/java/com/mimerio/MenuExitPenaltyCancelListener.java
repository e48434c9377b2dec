/*
 * Cancel button of the in-game exit that costs coins; all behaviour comes from
 * DialogCloseListener.
 */
package com.mimerio;

// 游戏中退出(扣金币)的取消按钮
public class MenuExitPenaltyCancelListener extends DialogCloseListener {

	public MenuExitPenaltyCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
