package com.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mimerio.PhoneMajiongActivity;

// 大厅弹窗:第一次 getPopup 时由布局生成
public abstract class HallPopup {
	Context context;
	PopupWindow popup;

	HallPopup(Context context) {
		this.context = context;
	}

	abstract int layout();

	abstract void bind(View view);

	public PopupWindow getPopup() {
		if (popup == null) {
			View view = LayoutInflater.from(context).inflate(layout(), null);
			popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bind(view);
		}
		return popup;
	}

	PhoneMajiongActivity activity() {
		return (PhoneMajiongActivity) context;
	}
}
