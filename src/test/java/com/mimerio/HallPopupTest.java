/*
 * Drives the hall's popups and buttons against GameServer. Each test logs in a fresh account
 * through ServerTestBase.login, taps a control, and checks the toast, dialog message, coin text or
 * setting that results. Robolectric records started activities without running them, so buy builds
 * BillingActivity itself from the intent the shop asked for and hands its result back.
 * BillingActivity's static paid flag outlives a test, so the paid test restores it in a finally
 * block.
 */
package com.mimerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.BillingActivity;

import com.data.GameSetting;
import com.hall.FeedbackPopup;
import com.hall.SafeBoxPopup;
import com.hall.ShopPopup;

public class HallPopupTest extends ServerTestBase {

	/**
	 * Robolectric's application shadow keeps the most recently shown PopupWindow; the shop and
	 * exchange lists are reached through it because no test holds a reference to them.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	// taps a pack, runs the billing stand-in and hands its answer back as the activity would get it
	static void buy(PhoneMajiongActivity activity) {
		activity.shopButton.performClick();
		ListView packs = latestPopup().getContentView().findViewById(R.id.popup_list);
		// Position 0 is the first pack; a null view is enough because performItemClick only calls
		// the list's item listener.
		packs.performItemClick(null, 0, 0);
		// Only the intent is used, so BillingActivity is built with the same user and coin extras
		// the shop put in its request.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity billing = org.robolectric.Robolectric.buildActivity(BillingActivity.class, request).setup().get();
		// receiveResult matches the request intent to its request code and calls onActivityResult
		// with the billing activity's result code and intent, as if it had returned.
		shadowOf(activity).receiveResult(request, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
	}

	@Test
	public void unpaidPurchaseFails() throws Exception {
		// With paid still false, BillingActivity answers result 1 and records no order, so the
		// shop reports failure.
		buy(login("lily", "pw"));
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseClaimsTheReward() throws Exception {
		PhoneMajiongActivity activity = login("mike", "pw");
		// The flag is static, so the finally block puts it back to false even if buy throws,
		// keeping the other tests unpaid.
		BillingActivity.setPaid(true);
		try {
			buy(activity);
		} finally {
			BillingActivity.setPaid(false);
		}
		// The order stays in BillingActivity until the server's 854 handler collects it; the 65000
		// awaited below is a new account's 5000 plus the 60000 collected.
		waitFor(() -> "成功领取60000金币!".equals(dialogMessage()));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.rewardReady);
		waitFor(() -> "65000".equals(activity.moneyText.getText().toString()));
	}

	@Test
	public void safeBoxDepositMovesCoin() throws Exception {
		PhoneMajiongActivity activity = login("nina", "pw");
		activity.safeBoxButton.performClick();
		PopupWindow popup = SafeBoxPopup.getInstance(activity).getPopup();
		assertTrue(popup.isShowing());
		((EditText) popup.getContentView().findViewById(R.id.safebox_amount)).setText("1200");
		// At the server this deposit moves 1200 from coin to bank: 5000 - 1200 leaves 3800 coin,
		// and the reply text carries the new bank balance 1200.
		popup.getContentView().findViewById(R.id.safebox_in).performClick();
		waitFor(() -> "操作成功,保险柜余额:1200".equals(dialogMessage()));
		assertEquals("3800", activity.moneyText.getText().toString());
	}

	@Test
	public void feedbackNeedsTextAndIsAnswered() throws Exception {
		PhoneMajiongActivity activity = login("owen", "pw");
		activity.feedbackButton.performClick();
		PopupWindow popup = FeedbackPopup.getInstance(activity).getPopup();
		popup.getContentView().findViewById(R.id.feedback_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The cast matters: received holds Short values, and an int literal would box to Integer
		// and never match. No 862 means the empty text was refused before anything was sent.
		assertFalse(server.received.contains((short) 862));
		((EditText) popup.getContentView().findViewById(R.id.feedback_text)).setText("很好玩");
		popup.getContentView().findViewById(R.id.feedback_send).performClick();
		waitFor(() -> "感谢您的反馈!".equals(dialogMessage()));
	}

	@Test
	public void exchangeSpendsCoinOrIsRefused() throws Exception {
		PhoneMajiongActivity activity = login("paul", "pw");
		activity.exchangeButton.performClick();
		ListView items = latestPopup().getContentView().findViewById(R.id.popup_list);
		// The first item costs 20000 at the server while a new account holds 5000, so the server
		// refuses the exchange.
		items.performItemClick(null, 0, 0);
		waitFor(() -> "金币不足,兑换失败".equals(dialogMessage()));
	}

	@Test
	public void extendPopupShowsInfoAndCloses() throws Exception {
		PhoneMajiongActivity activity = login("quinn", "pw");
		activity.extendButton.performClick();
		assertTrue(activity.tuiguangPopup.isShowing());
		activity.tuiguangView.findViewById(R.id.tuiguang_info).performClick();
		assertEquals(activity.getString(R.string.tuiguang_info), ShadowToast.getTextOfLatestToast());
		activity.tuiguangView.findViewById(R.id.tuiguang_close).performClick();
		assertFalse(activity.tuiguangPopup.isShowing());
	}

	@Test
	public void changeAccountReturnsToLogin() throws Exception {
		PhoneMajiongActivity activity = login("rose", "pw");
		activity.changeAccountButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicButtonSwitchesHallMusic() throws Exception {
		PhoneMajiongActivity activity = login("sam", "pw");
		activity.musicButton.performClick();
		// The button's background is the reverse of the state: with music off it shows openmusic,
		// with music on it shows closemusic.
		assertFalse(GameSetting.music);
		assertEquals(R.drawable.openmusic, shadowOf(activity.musicButton.getBackground()).getCreatedFromResId());
		activity.musicButton.performClick();
		assertTrue(GameSetting.music);
		assertEquals(R.drawable.closemusic, shadowOf(activity.musicButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void lowCoinIsOfferedTheBonus() throws Exception {
		// The first login creates tina with the default 5000; finishing it lets the coin be set
		// straight in the server's map before the second login reads it.
		login("tina", "pw").releaseAndFinish();
		// 300 is below the server's threshold SILLS[1] of 1000, so the login's bonus message sets
		// the flag and the 2000 offer appears.
		server.accounts.get("tina").coin = 300;
		PhoneMajiongActivity activity = login("tina", "pw");
		waitFor(() -> activity.hasCoinBonus && "您的金币不足,可领取2000金币".equals(dialogMessage()));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Claiming sends 863: the server adds 2000 to 300, sends the coin and a new bonus flag,
		// which is now 0 because 2300 is not below 1000.
		waitFor(() -> "2300".equals(activity.moneyText.getText().toString()) && !activity.hasCoinBonus);
		assertNull(dialogMessage());
	}

	@Test
	public void noticeShowsTheNextOne() throws Exception {
		PhoneMajiongActivity activity = login("uma", "pw");
		activity.sendNoticeMessage();
		// Idling drains the main looper so the notice toast exists before it is read.
		idle();
		assertEquals(activity.getResources().getStringArray(R.array.notices)[0], ShadowToast.getTextOfLatestToast());
	}
}
