/*
 * Tip dialog OK button whose effect depends on the type byte given at construction.
 */
package com.mimerio;

import android.content.DialogInterface;

// 提示对话框的确认按钮:type 1 回到登陆界面,其余只关闭
public class TipConfirmListener extends DialogCloseListener {
	byte type;

	public TipConfirmListener(PhoneMajiongActivity activity, byte type) {
		super(activity);
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Type 1 ends the activity through releaseAndFinish; any other value only dismisses the
		// dialog.
		if (type == 1) {
			activity.releaseAndFinish();
		} else {
			dialog.dismiss();
		}
	}
}
