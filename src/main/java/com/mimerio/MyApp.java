/*
 * Application object that loads saved music and sound flags into GameSetting at start and holds a
 * handler that screens share for messages.
 */
package com.mimerio;

import android.app.Application;
import android.os.Handler;

import com.data.GameSetting;
import com.store.SharedPrefStore;

public class MyApp extends Application {
	Handler handler;

	// 读取上次保存的音乐和音效设置
	@Override
	public void onCreate() {
		super.onCreate();
		SharedPrefStore store = new SharedPrefStore(this);
		// Values are stored as strings in the record preferences file; a missing key defaults to
		// "true", and any text other than "true" (any case) reads as off.
		GameSetting.music = Boolean.parseBoolean(store.read("music", "true", "record"));
		GameSetting.sound = Boolean.parseBoolean(store.read("sound", "true", "record"));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}
}
