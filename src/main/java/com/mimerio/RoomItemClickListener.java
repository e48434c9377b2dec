/*
 * Handles a tap on a room row: shows a progress message, arms the timeout task and sends a
 * sit-down request for that room under this listener's game id, 12 by default and other ids from
 * subclasses.
 */
package com.mimerio;

import android.view.View;
import android.widget.AdapterView;

import com.data.RoomInfo;
import com.encoder.MsgEncoder;

// 点击房间:请求入座,10 秒内无回复则提示超时
public class RoomItemClickListener implements AdapterView.OnItemClickListener {
	PhoneMajiongActivity activity;
	int gameId;

	public RoomItemClickListener(PhoneMajiongActivity activity) {
		this(activity, 12);
	}

	RoomItemClickListener(PhoneMajiongActivity activity, int gameId) {
		this.activity = activity;
		this.gameId = gameId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold RoomInfo items.
		RoomInfo room = (RoomInfo) parent.getItemAtPosition(position);
		activity.showProgressDialog("正在进入" + room.name + ",请稍候...");
		// Arming before sending lets a missing reply trip the timer; 10 is the step reported on
		// timeout, while the delay is ReconnectTask's limit.
		activity.loginTimeoutTask.arm((byte) 10);
		activity.sendRawBytes(MsgEncoder.sitDown(activity.player.token, room.roomId, gameId));
	}
}
