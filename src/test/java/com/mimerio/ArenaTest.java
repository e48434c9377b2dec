/*
 * Tests of the arena link against the test server. One logs in, waits for the match popup to
 * report a connection, checks that a changed server balance reaches the hall, then signs up and
 * leaves through the popup. The other breaks the arena config file and feeds a message straight to
 * dealMessage, checking that nothing gets enabled while the message is still recorded.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import arena.core.client.ArenaConfig;
import arena.core.update.ArenaFiles;
import com.data.GameMessage;
import com.hall.MatchQueuePopup;
import com.util.ByteUtil;

public class ArenaTest extends ServerTestBase {

	@Test
	public void arenaConnectsAndTheMatchRoomSignsUpAndLeaves() throws Exception {
		PhoneMajiongActivity activity = login("bess", "pw");
		assertTrue(new File(ArenaFiles.configPath).isFile());
		assertTrue(ArenaConfig.enabled);
		PopupWindow popup = MatchQueuePopup.getInstance(activity, null).getPopup();
		TextView state = popup.getContentView().findViewById(R.id.match_state);
		waitFor(() -> "竞技场已连接".equals(state.getText().toString()));
		// the arena's coin (849) reaches the hall
		server.accounts.get("bess").coin = 1234;
		// The server balance is changed first, then the client socket is rebuilt and receiving
		// restarted; the wait passes only once 1234 shows in moneyText.
		activity.gameClient.initSocket();
		activity.gameClient.startReceive();
		waitFor(() -> "1234".equals(activity.moneyText.getText().toString()));
		activity.roomJjcImage.performClick();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.match_signup).performClick();
		waitFor(() -> "已报名,报名人数:1".equals(state.getText().toString()));
		popup.getContentView().findViewById(R.id.match_exit).performClick();
		waitFor(() -> "已退出比赛".equals(state.getText().toString()));
		// Leaving must also clear the sign-up on the server, not only change the popup text.
		assertFalse(server.accounts.get("bess").signed);
	}

	@Test
	public void malformedConfigEnablesNothing() throws Exception {
		PhoneMajiongActivity activity = login("carl", "pw");
		// An unterminated tag makes the config unparseable; message 869 is then fed straight to
		// dealMessage.
		Files.write(new File(ArenaFiles.configPath).toPath(), "<arena enabled=\"1\"".getBytes());
		GameMessage msg = new GameMessage();
		msg.cmd = 869;
		msg.valueA = 1;
		msg.valueB = 2;
		activity.dealMessage(ByteUtil.encode(msg));
		assertFalse(ArenaConfig.enabled);
		// The message is still recorded as received even though the config is ignored.
		assertEquals(869, activity.receivedMsg.cmd);
	}
}
