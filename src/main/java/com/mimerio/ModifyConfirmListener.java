/*
 * Dialog button that opens the trial account's edit screen, replacing the inherited close
 * behaviour.
 */
package com.mimerio;

import android.content.DialogInterface;

// 试玩账号去修改昵称和密码
public class ModifyConfirmListener extends DialogCloseListener {

	public ModifyConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startModifyActivity();
	}
}
