/*
 * Checks the hall's room lists and seating against GameServer: switching lists with the room
 * images and Back, sitting in a room the account can afford, being refused one whose door sill is
 * above its coin, and timing out when the server reads the sit request but stays silent.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HallTest extends ServerTestBase {

	@Test
	public void roomImageShowsOnlyItsListAndBackHidesIt() throws Exception {
		PhoneMajiongActivity activity = login("erin", "pw");
		activity.roomTjImage.performClick();
		assertEquals(View.VISIBLE, activity.roomTjListView.getVisibility());
		assertEquals(View.INVISIBLE, activity.roomListView.getVisibility());
		activity.roomImage.performClick();
		assertEquals(View.VISIBLE, activity.roomListView.getVisibility());
		assertEquals(View.INVISIBLE, activity.roomTjListView.getVisibility());
		// With a list open, Back hides it instead of asking to exit.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.INVISIBLE, activity.roomListView.getVisibility());
	}

	@Test
	public void roomWithEnoughCoinOpensTheGameView() throws Exception {
		PhoneMajiongActivity activity = seat("frank");
		assertEquals(60, activity.clientState);
		// seat has waited for all four seats, so seat 0 carries this account's nickname as the
		// server wrote it.
		assertEquals("frank", activity.gameView.engine.state.players[0].nickname);
	}

	@Test
	public void roomAboveTheCoinShowsTheServersReason() throws Exception {
		PhoneMajiongActivity activity = login("gina", "pw");
		// Position 2 is the third room, whose door sill at the server is 50000; a new account's
		// 5000 is too little, so the server's refusal text is toasted and clientState stays 50.
		activity.roomTjgdfListView.performItemClick(null, 2, 2);
		waitFor(() -> "您的金币不足50000,无法进入该房间".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, activity.clientState);
	}

	@Test
	public void unansweredSitTimesOut() throws Exception {
		PhoneMajiongActivity activity = login("hank", "pw");
		// A limit of 1 lets the timeout fire well inside waitFor's 15 seconds; mute makes the
		// server read the sit request without answering.
		activity.loginTimeoutTask.limit = 1;
		server.mute = true;
		activity.roomTjListView.performItemClick(null, 0, 0);
		waitFor(() -> "进入游戏超时,请重新入座!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.progressDialog == null);
	}
}
