/*
 * End-to-end game tests against the test server: a short hand ends with the record popup and one
 * red winner, then back plus confirm returns to the hall; a long hand shows the cigarette toast
 * and leaving mid-hand costs the penalty; an injected message 903 brings up the too-few-coins
 * dialog and its way back to the hall.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.data.GameMessage;
import com.util.ByteUtil;

public class GameTest extends ServerTestBase {

	@Test
	public void gameOverShowsRecordThenBackLeavesToHall() throws Exception {
		// A short handMs lets the hand finish within the test; the other tests use 60000 to keep
		// it running.
		server.handMs = 300;
		PhoneMajiongActivity activity = seat("ivy");
		waitFor(() -> activity.zhanjiPopup.isShowing());
		int winners = 0;
		for (int id : new int[] { R.id.firstHead, R.id.secondHead, R.id.thirdHead, R.id.forthHead }) {
			TextView head = activity.zhanjiView.findViewById(id);
			assertFalse(head.getText().toString().contains("("));
			// Exactly one head should be red, and no name may contain a bracket.
			winners += head.getCurrentTextColor() == Color.RED ? 1 : 0;
		}
		assertEquals(1, winners);
		waitFor(() -> activity.moneyText.getText().toString().equals(Long.toString(server.accounts.get("ivy").coin)));
		assertTrue(activity.player.coin != 5000);
		activity.zhanjiView.findViewById(R.id.close).performClick();
		assertFalse(activity.zhanjiPopup.isShowing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("确认退出游戏到大厅？", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Server message 848, clientState 50 and a visible moneyText together mark the return to
		// the hall.
		waitFor(() -> server.received.contains((short) 848) && activity.clientState == 50 && activity.moneyText.isShown());
	}

	/**
	 * Sends only an ACTION_UP at (x, 40), so the view must act on release alone.
	 */
	static void tap(GameView view, int x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 40, 0));
	}

	@Test
	public void cigaretteInfoShowsAndLeavingDuringAHandCostsThePenalty() throws Exception {
		server.handMs = 60000;
		PhoneMajiongActivity activity = seat("jack");
		waitFor(() -> activity.gameView.engine.state.joinedGame && "香烟 100 5000 50".equals(ShadowToast.getTextOfLatestToast()));
		GameView view = activity.gameView;
		// A tap 150 px from the right edge opens the login popup; one 50 px from the right asks to
		// leave.
		tap(view, view.getWidth() - 150);
		assertTrue(activity.loginPopup.getPopup().isShowing());
		tap(view, view.getWidth() - 50);
		assertEquals("您正在游戏中,退出会扣除金币,确定要退出？", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Confirming leaves while the hand is running, so the hall balance must show the penalty
		// deducted.
		waitFor(() -> "4800".equals(activity.moneyText.getText().toString()));
	}

	@Test
	public void coinBelowTheRoomMinimumOffersTheWayBack() throws Exception {
		server.handMs = 60000;
		PhoneMajiongActivity activity = seat("kate");
		GameMessage msg = new GameMessage();
		msg.cmd = 903;
		// Message 903 is fed straight to dealMessage instead of coming from the server.
		activity.dealMessage(ByteUtil.encode(msg));
		idle();
		assertEquals("您的金币不够房间下限,退出了游戏,请返回大厅!", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Confirming must drop gameView, reach state 50 and send 848 to the server.
		waitFor(() -> activity.clientState == 50 && activity.gameView == null && server.received.contains((short) 848));
	}
}
