/*
 * Singleton that feeds hall notices: init starts a timer that every 60 seconds asks the listener
 * to send a notice message, and next cycles through the notices string array. release stops the
 * timer and drops the instance, so the next getInstance builds a fresh one.
 */
package com.mimerio;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

// 大厅公告:定时通知大厅显示下一条
public class NoticeManager {
	static final long PERIOD = 60000;
	static NoticeManager instance;
	Context context;
	Timer timer;
	int next;

	NoticeManager(Context context) {
		this.context = context;
	}

	/**
	 * The context is kept only on first creation; later calls ignore their argument.
	 */
	public static NoticeManager getInstance(Context context) {
		if (instance == null) {
			instance = new NoticeManager(context);
		}
		return instance;
	}

	public static void init(final HallListener listener) {
		// Must follow a getInstance call with a real context, since a null here would become the
		// stored context.
		NoticeManager manager = getInstance(null);
		manager.timer = new Timer();
		manager.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				listener.sendNoticeMessage();
			}
		}, PERIOD, PERIOD);
	}

	public String next() {
		String[] notices = context.getResources().getStringArray(R.array.notices);
		// next only grows and the modulo wraps it: with 3 notices, calls return entries 0, 1, 2,
		// 0.
		return notices[next++ % notices.length];
	}

	public void release() {
		if (timer != null) {
			timer.cancel();
		}
		instance = null;
	}
}
