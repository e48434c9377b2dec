/*
 * Covers the login screen's three outcomes with GameServer: a new name is registered at first
 * login and reaches the hall with 5000 coin and its details remembered, a wrong password for an
 * existing name shows the server's reason and closes the hall, and an empty password is refused
 * before any activity starts.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

	@Test
	public void newAccountReachesHallWithNicknameAndCoin() throws Exception {
		PhoneMajiongActivity activity = login("alice", "secret");
		assertEquals("alice", ((TextView) activity.findViewById(R.id.textAccount)).getText().toString());
		assertEquals("5000", activity.moneyText.getText().toString());
		assertTrue(server.accounts.containsKey("alice"));
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		// loginIntent checked rememberBox, so a new LoginActivity fills both fields with what was
		// typed.
		assertEquals("alice", again.accountEdit.getText().toString());
		assertEquals("secret", again.passwordEdit.getText().toString());
	}

	@Test
	public void wrongPasswordShowsReasonAndReturnsToLogin() throws Exception {
		// The first login registers bob with the password right; that hall is released before the
		// second try so only one connection answers.
		login("bob", "right").releaseAndFinish();
		PhoneMajiongActivity activity = start(loginIntent("bob", "wrong"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码错误,请重新输入", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the button click posted before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyPasswordOnlyToasts() {
		// null shows that LoginActivity started nothing.
		assertNull(loginIntent("carol", ""));
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
	}
}
