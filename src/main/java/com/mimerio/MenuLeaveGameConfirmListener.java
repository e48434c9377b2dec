/*
 * Confirm button of the leave-to-hall dialog; inherits LeaveGameConfirmListener unchanged.
 */
package com.mimerio;

// 退出到大厅的确认按钮
public class MenuLeaveGameConfirmListener extends LeaveGameConfirmListener {

	public MenuLeaveGameConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
