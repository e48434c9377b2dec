/*
 * Hall button that opens the safe box popup through the shared show helper.
 */
package com.mimerio;

import android.view.View;

import com.hall.SafeBoxPopup;

// 保险柜
public class SafeBoxClickListener extends HallClickListener {

	public SafeBoxClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		show(SafeBoxPopup.getInstance(activity).getPopup());
	}
}
