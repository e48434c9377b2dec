/*
 * Stand-in for the analytics SDK (not served by any registry): logs each call, sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import com.util.LogUtil;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
		LogUtil.log("analytics event " + event);
	}

	public static void onPause(Context context) {
		LogUtil.log("analytics pause " + context);
	}

	public static void onResume(Context context) {
		LogUtil.log("analytics resume " + context);
	}
}
