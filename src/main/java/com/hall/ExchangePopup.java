/*
 * Lazily created singleton list popup of exchange items. Clicking a row sends that row's position
 * as the item number and closes the popup. reset drops the singleton so the next getInstance
 * builds a fresh one for a new context.
 */
package com.hall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.encoder.MsgEncoder;
import com.mimerio.R;

// 兑换中心:点击物品向服务器兑换
public class ExchangePopup extends HallPopup implements AdapterView.OnItemClickListener {
	static ExchangePopup instance;

	ExchangePopup(Context context) {
		super(context);
	}

	public static ExchangePopup getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new ExchangePopup(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public View getAnchor() {
		// Looks the button up in the activity's current layout, so the context must be that
		// activity.
		return ((Activity) context).findViewById(R.id.duihuanbn);
	}

	@Override
	int layout() {
		return R.layout.popup_list;
	}

	@Override
	void bind(View view) {
		bindList(view, R.array.exchange_items, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is sent as the item number, so reordering exchange_items changes what is
		// requested.
		activity().sendRawBytes(MsgEncoder.exchange(activity().player.token, position));
		popup.dismiss();
	}
}
