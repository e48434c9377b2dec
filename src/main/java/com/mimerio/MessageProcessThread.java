/*
 * Background loop that takes whole frames from the current socket's queue and hands each to
 * dealMessage, until running turns false or the thread is interrupted.
 */
package com.mimerio;

import java.util.concurrent.TimeUnit;

import com.net.GameSocket;

// 消息处理线程:逐帧交给 dealMessage
public class MessageProcessThread extends Thread {
	PhoneMajiongActivity activity;

	public MessageProcessThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The socket is re-read every pass so a replaced gameSocket is picked up; with none it
			// sleeps 50 ms instead of spinning, and the 100 ms poll lets running be rechecked.
			while (activity.running) {
				GameSocket socket = activity.gameSocket;
				byte[] frame = socket == null ? null : socket.frames.poll(100, TimeUnit.MILLISECONDS);
				if (frame != null) {
					activity.dealMessage(frame);
				} else if (socket == null) {
					Thread.sleep(50);
				}
			}
		} catch (InterruptedException e) {
			return;
		}
	}
}
