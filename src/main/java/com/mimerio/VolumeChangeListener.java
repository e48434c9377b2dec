/*
 * Volume slider: every progress change, by the user or by code, sets the media stream volume
 * through SoundPlayer; touch start and stop need no action.
 */
package com.mimerio;

import android.widget.SeekBar;

// 设置:音量
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	PhoneMajiongActivity activity;

	public VolumeChangeListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setVolume treats progress as a percentage, so the bar's max should be 100.
		activity.soundPlayer.setVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
