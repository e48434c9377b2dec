/*
 * Marks the app for exit before releasing and finishing; this override does not dismiss the dialog
 * itself.
 */
package com.mimerio;

import android.content.DialogInterface;

// 确认退出程序
public class ExitConfirmListener extends DialogCloseListener {

	public ExitConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.markExitApp();
		activity.releaseAndFinish();
	}
}
