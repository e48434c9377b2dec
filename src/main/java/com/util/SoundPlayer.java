/*
 * Process-wide singleton for audio: one MediaPlayer for music, a SoundPool with two preloaded
 * effects, and volume as a percentage of the media stream. musicOn and soundOn only gate new
 * playback; release frees both and drops the instance so getInstance builds a new one.
 */
package com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.mimerio.R;

// 背景音乐和音效;音量即媒体音量
public class SoundPlayer {
	static SoundPlayer instance;
	final Context context;
	final AudioManager audio;
	final SoundPool effects = new SoundPool.Builder().build();
	final int[] effectIds;
	MediaPlayer music;
	boolean musicOn = true;
	boolean soundOn = true;

	SoundPlayer(Context context) {
		this.context = context;
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		effectIds = new int[] { effects.load(context, R.raw.start, 1), effects.load(context, R.raw.over, 1) };
	}

	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so the singleton holds no activity.
			instance = new SoundPlayer(context.getApplicationContext());
		}
		return instance;
	}

	public void setMusicOn(boolean on) {
		musicOn = on;
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
	}

	public void playMusic(int rawId, boolean loop) {
		// Any current track is released first, so only one plays; with music off this only stops
		// it.
		stopMusic();
		if (musicOn) {
			music = MediaPlayer.create(context, rawId);
			if (music != null) {
				music.setLooping(loop);
				music.start();
			}
		}
	}

	// rid: 0 开局, 1 结算
	public void playSound(short rid) {
		if (soundOn) {
			// rid indexes effectIds, so only 0 and 1 are valid; full volume on both sides, no
			// loop, normal rate.
			effects.play(effectIds[rid], 1, 1, 0, 0, 1);
		}
	}

	public void pause() {
		if (music != null) {
			music.pause();
		}
	}

	public void resume() {
		if (music != null) {
			music.start();
		}
	}

	public void stopMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	public void release() {
		stopMusic();
		effects.release();
		instance = null;
	}

	// 0-100
	public int getVolume() {
		// Integer math rounds down: stream 7 of max 15 gives 46.
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		// Also rounds down: 50 percent of max 15 sets level 7.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
	}
}
