/*
 * Base for hall button listeners: it holds the activity and shows popups centered over the
 * activity's hall layout.
 */
package com.mimerio;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

// 大厅按钮的监听器
public abstract class HallClickListener implements View.OnClickListener {
	PhoneMajiongActivity activity;

	public HallClickListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	void show(PopupWindow popup) {
		popup.showAtLocation(activity.hallLayout, Gravity.CENTER, 0, 0);
	}
}
