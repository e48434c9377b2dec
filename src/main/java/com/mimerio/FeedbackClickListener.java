/*
 * Shows the feedback singleton popup centered over the hall, building it on first use.
 */
package com.mimerio;

import android.view.View;

import com.hall.FeedbackPopup;

// 反馈
public class FeedbackClickListener extends HallClickListener {

	public FeedbackClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		show(FeedbackPopup.getInstance(activity).getPopup());
	}
}
