/*
 * Table info popup: a padded white-on-gray TextView in a wrap-content window that starts with the
 * player's nickname and coins. setText replaces that text, and getAnchor returns the window's
 * decor view to show the popup against.
 */
package com.login;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimerio.PhoneMajiongActivity;

// 牌桌内的信息弹窗
public class LoginPopup {
	PhoneMajiongActivity activity;
	PopupWindow popup;
	TextView text;

	public LoginPopup(PhoneMajiongActivity activity) {
		this.activity = activity;
		text = new TextView(activity);
		// Reads player at construction, so it must already be set; later coin changes appear only
		// through setText.
		text.setText(activity.player.nickname + "  金币:" + activity.player.coin);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.DKGRAY);
		text.setPadding(40, 40, 40, 40);
		popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setText(String value) {
		text.setText(value);
	}

	public PopupWindow getPopup() {
		return popup;
	}

	public View getAnchor() {
		return activity.getWindow().getDecorView();
	}
}
