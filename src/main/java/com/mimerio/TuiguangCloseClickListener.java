/*
 * Close button of the tuiguang popup; activity.tuiguangPopup must already exist.
 */
package com.mimerio;

import android.view.View;

// 关闭推广弹窗
public class TuiguangCloseClickListener extends HallClickListener {

	public TuiguangCloseClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.tuiguangPopup.dismiss();
	}
}
