/*
 * Dialog button that quits without editing the trial account: quitApp runs first, then
 * releaseAndFinish ends the activity.
 */
package com.mimerio;

import android.content.DialogInterface;

// 试玩账号不修改,直接退出程序
public class ModifyExitListener extends DialogCloseListener {

	public ModifyExitListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.quitApp();
		activity.releaseAndFinish();
	}
}
