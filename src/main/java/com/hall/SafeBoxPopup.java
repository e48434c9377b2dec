/*
 * Singleton popup for moving coins into or out of the safe box. The button id chooses type 1 or 2,
 * the amount comes from the text field, and the request goes out with the player's token before
 * the popup closes.
 */
package com.hall;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.encoder.MsgEncoder;
import com.mimerio.R;

// 保险柜:存入或取出金币
public class SafeBoxPopup extends HallPopup implements View.OnClickListener {
	static SafeBoxPopup instance;
	EditText amountEdit;

	SafeBoxPopup(Context context) {
		super(context);
	}

	public static SafeBoxPopup getInstance(Context context) {
		if (instance == null) {
			instance = new SafeBoxPopup(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	int layout() {
		return R.layout.popup_safebox;
	}

	@Override
	void bind(View view) {
		amountEdit = (EditText) view.findViewById(R.id.safebox_amount);
		view.findViewById(R.id.safebox_in).setOnClickListener(this);
		view.findViewById(R.id.safebox_out).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The 0 prefix turns empty input into 0, and 250 parses as 0250 = 250; non-digit text or a
		// value beyond long range throws NumberFormatException.
		long amount = Long.parseLong("0" + amountEdit.getText().toString());
		activity().sendRawBytes(MsgEncoder.safeBox(activity().player.token, v.getId() == R.id.safebox_in ? 1 : 2, amount));
		popup.dismiss();
	}
}
