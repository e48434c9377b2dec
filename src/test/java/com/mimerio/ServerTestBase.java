/*
 * Shared harness for the Robolectric tests. Before each test a fresh GameServer binds the port
 * from the app's server_port string, and after it the hall still open is released and the server
 * closed. The static helpers log in through LoginActivity, poll the main looper until a condition
 * holds, read and press the latest AlertDialog, and seat the player at a table. The client talks
 * to the server on other threads, so every wait is a loop of idling and sleeping rather than a
 * single idle.
 */
package com.mimerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;

// Each test gets a fresh game server stand-in on the configured port.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/**
	 * Tests read its accounts and received command list directly.
	 */
	GameServer server;

	@Before
	public void startServer() throws Exception {
		// The port comes from the app's own resource, so the client under test connects to this
		// server with no extra setting.
		server = new GameServer(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.server_port)));
	}

	@After
	public void stopServer() throws Exception {
		// mainHandler is static and still points at the last hall a test opened; releasing that
		// activity first keeps it from outliving the test.
		if (PhoneMajiongActivity.mainHandler != null) {
			((MainHandler) PhoneMajiongActivity.mainHandler).activity.releaseAndFinish();
		}
		// close also drops client sockets; the main socket uses SO_REUSEADDR, so the next test can
		// bind the same port at once.
		server.close();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 15 seconds in all; each round drains the looper first so messages posted from network
		// threads are handled before the condition is tested.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test once the deadline has passed; the 20 ms sleep gives the network
			// threads time to deliver.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// null both when no dialog was made and when the latest one is dismissed, so callers can
		// wait for a message or for its absence.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	static void clickDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		idle();
	}

	// taps the first room of the first list (game 12, no door sill) and waits for the four seats
	static PhoneMajiongActivity seat(String name) throws InterruptedException {
		PhoneMajiongActivity activity = login(name, "pw");
		activity.roomListView.performItemClick(null, 0, 0);
		// Seat 3 is the last seat, so a nickname there means all four seats arrived.
		waitFor(() -> activity.gameView != null && activity.gameView.engine.state.players[3].nickname != null);
		return activity;
	}

	static Intent loginIntent(String name, String pwd) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.accountEdit.setText(name);
		login.passwordEdit.setText(pwd);
		// Checking remember makes LoginActivity keep the account and password, which LoginTest
		// reads back.
		login.rememberBox.setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		// null when the click started nothing, as for an empty password.
		return shadowOf(login).getNextStartedActivity();
	}

	static PhoneMajiongActivity start(Intent intent) {
		return Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
	}

	// logs in through LoginActivity and waits for the hall with its three room lists
	static PhoneMajiongActivity login(String name, String pwd) throws InterruptedException {
		PhoneMajiongActivity activity = start(loginIntent(name, pwd));
		// The null check guards the getCount calls; the wait ends only when all three lists hold
		// their three rooms.
		waitFor(() -> activity.roomTjgdfAdapter != null && activity.roomAdapter.getCount() == 3 && activity.roomTjAdapter.getCount() == 3
				&& activity.roomTjgdfAdapter.getCount() == 3);
		return activity;
	}
}
