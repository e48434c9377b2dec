/*
 * Base dialog button listener that holds the activity. The default click only dismisses, and
 * subclasses override onClick to act.
 */
package com.mimerio;

import android.content.DialogInterface;

// 对话框按钮:只关闭对话框
public class DialogCloseListener implements DialogInterface.OnClickListener {
	PhoneMajiongActivity activity;

	public DialogCloseListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
