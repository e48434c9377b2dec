/*
 * Confirm button of the system tip dialog; only the inherited closing behaviour.
 */
package com.mimerio;

// 系统提示的确认按钮
public class SystemDialogConfirmListener extends DialogCloseListener {

	public SystemDialogConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
