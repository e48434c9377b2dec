/*
 * Adds nothing to DialogCloseListener, so it behaves exactly as that listener.
 */
package com.mimerio;

// 返回键:游戏中退出(扣金币)的取消按钮
public class GameExitPenaltyCancelListener extends DialogCloseListener {

	public GameExitPenaltyCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
