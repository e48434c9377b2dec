/*
 * Runs as a one-off script rather than a check, using ServerTestBase's static helpers without
 * extending it. No server is started or closed here, so one must already be listening on the
 * server_port the app is built with.
 */
package com.mimerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.data.RoomInfo;
import com.model.RoomList;

// The start (stubs/start.sh): logs in with -Daccount and -Dpassword against the running stand-in
// and prints the hall, or the server's reason and the return to LoginActivity, or LoginActivity's refusal.
@RunWith(RobolectricTestRunner.class)
public class StartHall {

	@Test
	public void start() throws Exception {
		Intent intent = ServerTestBase.loginIntent(System.getProperty("account"), System.getProperty("password"));
		// A null intent means LoginActivity started nothing, and its latest toast holds the
		// reason.
		if (intent == null) {
			System.out.println("login refused: " + ShadowToast.getTextOfLatestToast() + ", nothing started");
			return;
		}
		PhoneMajiongActivity a = ServerTestBase.start(intent);
		// A dialog or filled lists ends the wait; the product is above zero only when every list
		// has at least one room, which is less than login's wait for three rooms in each.
		ServerTestBase.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| a.roomTjgdfAdapter != null && a.roomAdapter.getCount() * a.roomTjAdapter.getCount() * a.roomTjgdfAdapter.getCount() > 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Any dialog here is taken as the login failure; pressing its button and idling lets the
		// activity finish.
		if (dialog != null) {
			System.out.println("login failed: " + shadowOf(dialog).getMessage());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("login screen again: " + a.isFinishing());
			return;
		}
		System.out.println("hall nickname: " + a.accountText.getText() + "  coin: " + a.moneyText.getText());
		// One line per list, in the order roomListInfo, roomTjListInfo, roomTjgdfListInfo.
		for (RoomList list : new RoomList[] { a.roomListInfo, a.roomTjListInfo, a.roomTjgdfListInfo }) {
			StringBuilder rooms = new StringBuilder();
			for (RoomInfo room : list.rooms) {
				rooms.append("  ").append(room.name).append(" 人数:").append(room.peoples).append(" 入场:").append(room.doorSill);
			}
			System.out.println("hall rooms:" + rooms);
		}
		// Released so no hall is left running after the printout.
		a.releaseAndFinish();
	}
}
