/*
 * Ticks once a second while running is true, which must be set before start or run exits at once;
 * step 0 means idle.
 */
package com.util;

// 请求超时计时:arm 后每秒计数,到 limit 秒仍未 reset 则回调 doEventStep(step)
public class ReconnectTask extends Thread {
	public volatile boolean running;
	public volatile int elapsed;
	public int limit = 10;
	volatile byte step;
	ConnectionListener listener;

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public void arm(byte step) {
		elapsed = 0;
		this.step = step;
	}

	public void reset() {
		step = 0;
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			// elapsed keeps growing past limit, so doEventStep fires every second until reset or a
			// new arm, which restarts the count at 0.
			if (step != 0 && ++elapsed >= limit) {
				listener.doEventStep(step);
			}
		}
	}
}
