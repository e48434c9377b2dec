/*
 * Toggles the sound-effect switch, applies it to the sound player and swaps the button image to
 * match.
 */
package com.mimerio;

import android.view.View;

import com.data.GameSetting;

// 设置:音效开关
public class BgEffectClickListener extends HallClickListener {

	public BgEffectClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		GameSetting.sound = !GameSetting.sound;
		activity.soundPlayer.setSoundOn(GameSetting.sound);
		// The press image means on and the normal image means off.
		v.setBackgroundResource(GameSetting.sound ? R.drawable.setting_gmusic_press : R.drawable.setting_gmusic_normal);
	}
}
