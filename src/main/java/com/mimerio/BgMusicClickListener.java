/*
 * Toggles background music. Turning it off stops playback; turning it on restarts game music or
 * looping hall music depending on the client state, and the button image follows the switch.
 */
package com.mimerio;

import android.view.View;

import com.data.GameSetting;

// 设置:背景音乐开关
public class BgMusicClickListener extends HallClickListener {

	public BgMusicClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		GameSetting.music = !GameSetting.music;
		activity.soundPlayer.setMusicOn(GameSetting.music);
		if (!GameSetting.music) {
			activity.stopMusic();
		} else if (activity.clientState == 60) {
			activity.playGameMusic();
		} else {
			activity.soundPlayer.playMusic(R.raw.hall, true);
		}
		v.setBackgroundResource(GameSetting.music ? R.drawable.setting_bgmusic_press : R.drawable.setting_bgmusic_normal);
	}
}
