/*
 * Cancel button of the leave-to-hall dialog; inherits DialogCloseListener unchanged.
 */
package com.mimerio;

// 退出到大厅的取消按钮
public class MenuLeaveGameCancelListener extends DialogCloseListener {

	public MenuLeaveGameCancelListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
