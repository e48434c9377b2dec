/*
 * Dismiss-only; inherits onClick from DialogCloseListener.
 */
package com.mimerio;

// 返回键:退出到大厅的取消按钮
public class LeaveGameCancelListener extends DialogCloseListener {

	public LeaveGameCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
