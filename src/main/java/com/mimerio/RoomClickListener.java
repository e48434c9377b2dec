/*
 * Hall tab for the first game's rooms; showList makes one of the three room lists visible and the
 * others invisible, and the other tabs reuse it for their own list.
 */
package com.mimerio;

import android.view.View;
import android.widget.ListView;

// 点击房间图标:显示该游戏的房间列表,隐藏其余两个
public class RoomClickListener extends HallClickListener {

	public RoomClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		showList(activity.roomListView);
	}

	void showList(ListView list) {
		for (ListView each : new ListView[] { activity.roomListView, activity.roomTjListView, activity.roomTjgdfListView }) {
			// INVISIBLE keeps the hidden lists' layout space.
			each.setVisibility(each == list ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
