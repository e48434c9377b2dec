/*
 * Base for the hall popups: getPopup inflates the subclass's layout once, wraps it in a
 * wrap-content PopupWindow and lets bind wire its views. Later calls return the same window.
 * activity() casts the context, so subclasses must be built with a PhoneMajiongActivity.
 */
package com.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mimerio.PhoneMajiongActivity;
import com.mimerio.R;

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
			// bind runs after the window exists, so listeners set here can dismiss popup.
			bind(view);
		}
		return popup;
	}

	// popup_list 布局:每行一项字符串数组资源
	void bindList(View view, int array, AdapterView.OnItemClickListener listener) {
		// The layout must contain a ListView with the id popup_list.
		ListView list = (ListView) view.findViewById(R.id.popup_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(array)));
		list.setOnItemClickListener(listener);
	}

	PhoneMajiongActivity activity() {
		return (PhoneMajiongActivity) context;
	}
}
