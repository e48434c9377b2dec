/*
 * Runs the login sequence once per thread; it returns early if the connect fails or the activity
 * stops.
 */
package com.mimerio;

import com.encoder.MsgEncoder;
import com.net.GameSocket;

// 大厅线程:连接服务器,注册(试玩)并登陆,登陆后请求三种游戏的房间信息
public class LobbyThread extends Thread {
	PhoneMajiongActivity activity;

	public LobbyThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhoneMajiongActivity a = activity;
		GameSocket socket = new GameSocket(a, a);
		a.gameSocket = socket;
		// The timeout task is started and armed with 30 before the connect is attempted.
		a.loginTimeoutTask.running = true;
		a.loginTimeoutTask.start();
		a.loginTimeoutTask.arm((byte) 30);
		if (!socket.connect()) {
			return;
		}
		socket.start();
		// userPwd carries a one-character prefix, which is dropped before sending.
		String pwd = a.userPwd.substring(1);
		if (a.tryLogin) {
			a.sendRawBytes(MsgEncoder.register(a.username, pwd, a.deviceId));
		}
		a.sendRawBytes(MsgEncoder.login(a.username, pwd, a.deviceId));
		try {
			// Polls every 100 ms until player reports loginState 1 or the activity stops running.
			while (a.running && (a.player == null || a.player.loginState != 1)) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			return;
		}
		if (a.running) {
			// Re-armed with 20 after login, before the room-info requests go out.
			a.loginTimeoutTask.arm((byte) 20);
			for (int gameId : new int[] { 12, 7, 44 }) {
				a.sendRawBytes(MsgEncoder.roomInfo(a.player.token, gameId));
			}
		}
	}
}
