/*
 * Adapts the shared room list to a ListView, showing one white TextView row per room. Rows come
 * from shown, a copy of rooms taken at construction and on every notifyDataSetChanged. Counts and
 * positions therefore stay consistent between notifications even while rooms is being appended to
 * elsewhere.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.data.RoomInfo;

// 房间列表:每行房间名、人数和入场金币
public class RoomListAdapter extends BaseAdapter {
	Context context;
	List<RoomInfo> rooms;
	// 显示的房间:dealRoomInfo 在消息线程里加房间,通知时才取过来
	List<RoomInfo> shown;

	public RoomListAdapter(Context context, List<RoomInfo> rooms) {
		this.context = context;
		this.rooms = rooms;
		shown = new ArrayList<RoomInfo>(rooms);
		// 建表时房间页可能还在加,而 dealRoomInfo 见到 roomAdapter 才通知:建好后再取一次
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void notifyDataSetChanged() {
		// The copy is taken on the calling thread, so call this on the main thread to keep
		// getCount and getView reading the same list.
		shown = new ArrayList<RoomInfo>(rooms);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row; the cast holds because this adapter only ever creates
		// TextViews.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		RoomInfo room = shown.get(position);
		row.setText(room.name + "  人数:" + room.peoples + "  入场:" + room.doorSill);
		row.setTextColor(Color.WHITE);
		row.setPadding(16, 16, 16, 16);
		return row;
	}
}
