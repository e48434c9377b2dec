/*
 * Back button of the system tip dialog; only the inherited closing behaviour.
 */
package com.mimerio;

// 系统提示的返回按钮
public class SystemDialogBackListener extends DialogCloseListener {

	public SystemDialogBackListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
