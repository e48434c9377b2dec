/*
 * Switches account by releasing the activity's resources and finishing it.
 */
package com.mimerio;

import android.view.View;

// 切换账号:回到登陆界面
public class ChangeAccountClickListener extends HallClickListener {

	public ChangeAccountClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.releaseAndFinish();
	}
}
