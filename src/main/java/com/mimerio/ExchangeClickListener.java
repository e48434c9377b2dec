/*
 * Hall button that hands showing or hiding the exchange popup to the activity.
 */
package com.mimerio;

import android.view.View;

// 兑换中心
public class ExchangeClickListener extends HallClickListener {

	public ExchangeClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.toggleExchangePopup();
	}
}
