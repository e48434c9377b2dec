/*
 * Shows the activity's tuiguangPopup centered over the hall layout.
 */
package com.mimerio;

import android.view.View;

// 推广二维码
public class ExtendClickListener extends HallClickListener {

	public ExtendClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		show(activity.tuiguangPopup);
	}
}
