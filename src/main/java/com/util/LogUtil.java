/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.util;

import android.util.Log;

public class LogUtil {
	public static void log(String text) {
		Log.d("mimerio", text);
	}
}
