/*
 * Hall button toggling background music: flips the global GameSetting.music, passes it to the
 * player, then either restarts the hall track looping or stops music.
 */
package com.mimerio;

import android.view.View;

import com.data.GameSetting;

// 大厅音乐开关
public class MusicClickListener extends HallClickListener {

	public MusicClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		GameSetting.music = !GameSetting.music;
		activity.soundPlayer.setMusicOn(GameSetting.music);
		if (GameSetting.music) {
			activity.soundPlayer.playMusic(R.raw.hall, true);
			// The background shows what the next tap will do, so with music on it shows the close
			// icon.
			v.setBackgroundResource(R.drawable.closemusic);
		} else {
			activity.stopMusic();
			v.setBackgroundResource(R.drawable.openmusic);
		}
	}
}
