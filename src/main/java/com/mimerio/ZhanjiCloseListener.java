/*
 * Close button of the record popup; dismisses activity.zhanjiPopup.
 */
package com.mimerio;

import android.view.View;

// 关闭战绩弹窗
public class ZhanjiCloseListener extends HallClickListener {

	public ZhanjiCloseListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.zhanjiPopup.dismiss();
	}
}
