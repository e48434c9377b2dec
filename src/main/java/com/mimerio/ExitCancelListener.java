/*
 * Dismiss-only; all behavior comes from DialogCloseListener.
 */
package com.mimerio;

// 退出游戏的取消按钮
public class ExitCancelListener extends DialogCloseListener {

	public ExitCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
