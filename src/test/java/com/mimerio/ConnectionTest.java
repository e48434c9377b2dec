/*
 * Tests of the live connection against the test server: heartbeats arriving, recovery after the
 * server drops clients, refusal when the drop comes before any reply, the heartbeat giving up on a
 * silent server, and the dialog path to the login screen when the server stops.
 */
package com.mimerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConnectionTest extends ServerTestBase {

	/**
	 * Passes once a progress dialog with the reconnecting text is up.
	 */
	static void waitForReconnecting(PhoneMajiongActivity activity) throws InterruptedException {
		waitFor(() -> activity.progressDialog != null
				&& "与服务器断开连接,正在重连...".equals(shadowOf(activity.progressDialog).getMessage().toString()));
	}

	@Test
	public void heartbeatsReachTheServer() throws Exception {
		login("xena", "pw");
		waitFor(() -> server.received.contains((short) 839));
	}

	@Test
	public void droppedConnectionIsReconnected() throws Exception {
		PhoneMajiongActivity activity = login("yuri", "pw");
		server.dropClients();
		waitForReconnecting(activity);
		waitFor(() -> "重连成功!".equals(ShadowToast.getTextOfLatestToast()) && activity.progressDialog == null);
		// The server must also have received message 864 during recovery.
		assertTrue(server.received.contains((short) 864));
	}

	@Test
	public void connectionDroppedBeforeAnyReplyIsReconnectedAndRefused() throws Exception {
		// Muting keeps the server silent until it has seen 832, so the drop lands before any reply
		// reaches the client.
		server.mute = true;
		start(loginIntent("bert", "pw"));
		waitFor(() -> server.received.contains((short) 832));
		server.mute = false;
		server.dropClients();
		waitFor(() -> "重连失败!失败原因:重连验证失败,请重新登陆".equals(dialogMessage()));
	}

	@Test
	public void silentServerIsDroppedByTheHeartbeat() throws Exception {
		PhoneMajiongActivity activity = login("zack", "pw");
		// With timeoutMs at 1 and the server muted, the heartbeat check should drop the link and
		// the reconnect dialog should appear.
		activity.timeoutMs = 1;
		server.mute = true;
		waitForReconnecting(activity);
	}

	@Test
	public void stoppedServerEndsAtTheLoginScreen() throws Exception {
		PhoneMajiongActivity activity = login("abel", "pw");
		server.close();
		waitFor(() -> "重连失败,请重新登陆游戏!".equals(dialogMessage()));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Confirming the failure dialog must finish the activity.
		assertTrue(activity.isFinishing());
	}
}
