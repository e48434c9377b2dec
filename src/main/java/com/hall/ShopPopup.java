/*
 * Singleton list of coin packs. Clicking row n starts BillingActivity with request code 1000,
 * passing the user name and entry n of shop_coins, and closes the popup.
 */
package com.hall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import billing.BillingActivity;

import com.mimerio.R;

// 商城:点击金币包去支付,结果回到 PhoneMajiongActivity.onActivityResult(1000)
public class ShopPopup extends HallPopup implements AdapterView.OnItemClickListener {
	static ShopPopup instance;

	ShopPopup(Context context) {
		super(context);
	}

	public static ShopPopup getInstance(Context context) {
		if (instance == null) {
			instance = new ShopPopup(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	int layout() {
		return R.layout.popup_list;
	}

	@Override
	void bind(View view) {
		bindList(view, R.array.shop_packs, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// shop_coins is indexed by the row of shop_packs, so both arrays must keep the same order
		// and length.
		int[] coins = context.getResources().getIntArray(R.array.shop_coins);
		Intent intent = new Intent(context, BillingActivity.class);
		// Cast so the extra is stored as a long, not an int.
		intent.putExtra("user", activity().player.userName).putExtra("coin", (long) coins[position]);
		activity().startActivityForResult(intent, 1000);
		popup.dismiss();
	}
}
