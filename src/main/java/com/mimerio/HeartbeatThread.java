/*
 * Runs while the activity's running flag is set, sending a heartbeat every cycle whenever a socket
 * exists.
 */
package com.mimerio;

import com.net.GameSocket;

// 心跳线程:定时发心跳,登陆后 timeoutMs 内没有收到消息则断开连接以便重连
public class HeartbeatThread extends Thread {
	static final long INTERVAL = 3000;
	PhoneMajiongActivity activity;

	public HeartbeatThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhoneMajiongActivity a = activity;
		try {
			while (a.running) {
				// Sleeps before the first beat, so beats go out every 3 seconds rather than
				// immediately.
				Thread.sleep(INTERVAL);
				// Read once, so the null check and the drop act on the same socket even if the
				// field changes.
				GameSocket socket = a.gameSocket;
				if (socket != null) {
					a.sendHeartbeat();
					if (a.player != null && a.player.loginState == 1 && System.currentTimeMillis() - a.lastMsgTime > a.timeoutMs) {
						socket.drop();
					}
				}
			}
		} catch (InterruptedException e) {
			// An interrupt ends the thread.
			return;
		}
	}
}
