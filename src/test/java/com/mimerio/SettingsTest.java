/*
 * Checks the settings popup and the hall's exit and trial-account flows: volume and sound toggles
 * take effect and are loaded again by MyApp.onCreate, Back in the hall asks before exiting, and a
 * trial account renames itself through ModifyActivity, after which the server accepts its new
 * password and shows the new nickname.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.data.GameSetting;

public class SettingsTest extends ServerTestBase {

	@Test
	public void settingsTakeEffectAndSurviveARestart() throws Exception {
		PhoneMajiongActivity activity = login("vera", "pw");
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertTrue(activity.settingPopup.isShowing());
		((SeekBar) activity.settingView.findViewById(R.id.syssetting_seekbar_volume)).setProgress(40);
		// Moving the seek bar reaches the sound player at once.
		assertEquals(40, activity.soundPlayer.getVolume());
		activity.bgMusicView.performClick();
		activity.bgEffectView.performClick();
		// Both settings start on, so one click each turns them off and shows the normal drawables.
		assertEquals(R.drawable.setting_bgmusic_normal, shadowOf(activity.bgMusicView.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.setting_gmusic_normal, shadowOf(activity.bgEffectView.getBackground()).getCreatedFromResId());
		activity.releaseAndFinish();
		// The statics are forced true so the checks below can pass only if onCreate reads back the
		// saved false values.
		GameSetting.music = true;
		GameSetting.sound = true;
		((MyApp) activity.getApplication()).onCreate();
		assertFalse(GameSetting.music);
		assertFalse(GameSetting.sound);
	}

	@Test
	public void backInTheHallAsksToExit() throws Exception {
		PhoneMajiongActivity activity = login("walt", "pw");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("确认退出游戏？", dialogMessage());
		// Negative keeps the game running.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void trialAccountChangesItsNickname() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login_try).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		// The trial login starts the hall with a generated username, kept here to log in with
		// later.
		String name = intent.getStringExtra("username");
		PhoneMajiongActivity activity = start(intent);
		waitFor(() -> activity.moneyText != null);
		// For a trial account Back offers the rename instead of the exit question that
		// SettingsTest's walt gets.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("是否修改个性昵称和密码?", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(name, ((TextView) modify.findViewById(R.id.modify_name)).getText().toString());
		modify.nicknameEdit.setText("");
		modify.findViewById(R.id.modify_confirm).performClick();
		// An empty nickname is refused on the client before anything is sent.
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		modify.nicknameEdit.setText("阿福");
		modify.pwdEdit.setText("newpw");
		modify.findViewById(R.id.modify_confirm).performClick();
		// The server sets the nickname and, because the new password is not empty, replaces the
		// password too.
		waitFor(() -> "修改成功,昵称:阿福".equals(dialogMessage()));
		assertEquals('0', activity.tryAccount);
		activity.releaseAndFinish();
		// Logging in again with newpw proves the server stored it; the hall shows the nickname 阿福,
		// not the generated name.
		assertEquals("阿福", login(name, "newpw").accountText.getText().toString());
	}
}
