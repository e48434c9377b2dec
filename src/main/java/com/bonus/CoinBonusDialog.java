/*
 * update records state and coin from any thread and posts the object itself to the handler. run
 * then dismisses any dialog already shown and, for state 1, shows a new one with a claim button.
 * Clicking that button sends a claim request through the activity, so the context must be a
 * PhoneMajiongActivity.
 */
package com.bonus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.encoder.MsgEncoder;
import com.mimerio.PhoneMajiongActivity;

// 救济金:state 1 显示可领取的金币和领取按钮, 0 隐藏;在主线程显示
public class CoinBonusDialog implements DialogInterface.OnClickListener, Runnable {
	Context context;
	Handler handler;
	AlertDialog dialog;
	byte state;
	long coin;

	public CoinBonusDialog(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void update(byte state, long coin) {
		// Fields are read later in run, so a second update made before run executes overwrites the
		// first.
		this.state = state;
		this.coin = coin;
		handler.post(this);
	}

	@Override
	public void run() {
		// Dismissed first so repeated updates never stack dialogs; state 0 only hides the current
		// one.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (state == 1) {
			dialog = new AlertDialog.Builder(context).setTitle("救济金").setMessage("您的金币不足,可领取" + coin + "金币")
					.setPositiveButton("领取", this).show();
		}
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		PhoneMajiongActivity activity = (PhoneMajiongActivity) context;
		activity.sendRawBytes(MsgEncoder.claimBonus(activity.player.token));
	}
}
