/*
 * Hall button that opens the shop popup through the shared show helper.
 */
package com.mimerio;

import android.view.View;

import com.hall.ShopPopup;

// 商城
public class ShopClickListener extends HallClickListener {

	public ShopClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		show(ShopPopup.getInstance(activity).getPopup());
	}
}
