/*
 * Runs on the main looper and turns message codes posted by background threads into UI work on the
 * hall activity: switching between the game view and the hall, tips and progress dialogs, room
 * list refreshes, the coin text, popups and toasts. Codes that end a wait (1, 2, 122, 220) first
 * dismiss any progress dialog through closeProgress, so a waiting spinner never outlives the reply
 * it was waiting for.
 */
package com.mimerio;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.encoder.MsgEncoder;
import com.hall.MatchQueuePopup;
import com.util.ByteUtil;

// 主线程消息:后台线程通过 what 让大厅更新界面
public class MainHandler extends Handler {
	PhoneMajiongActivity activity;

	/**
	 * Binding to the main looper lets worker threads post here while every case runs on the UI
	 * thread.
	 */
	public MainHandler(PhoneMajiongActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog and then calls clearProgressDialog; does nothing when progressDialog is
	 * already null.
	 */
	void closeProgress() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.clearProgressDialog();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		PhoneMajiongActivity a = activity;
		// Codes with no case are ignored.
		switch (msg.what) {
			case 1: // 进入游戏界面
				closeProgress();
				a.gameView = new GameView(a, a);
				a.setContentView(a.gameView);
				break;
			case 2: // 大厅
				closeProgress();
				a.waitAni.stop();
				a.backToHallState();
				a.showHall();
				break;
			// arg2 is narrowed to a byte and passed on as the tip type.
			case 122: // 提示:arg2 1 对话框, 0 Toast
				closeProgress();
				a.showTip((String) msg.obj, (byte) msg.arg2);
				break;
			case 123:
				a.showProgressDialog((String) msg.obj);
				break;
			case 130:
				a.roomAdapter.notifyDataSetChanged();
				break;
			case 131:
				a.roomTjAdapter.notifyDataSetChanged();
				break;
			case 132:
				a.roomTjgdfAdapter.notifyDataSetChanged();
				break;
			case 140:
				a.showSystemDialog((String) msg.obj);
				break;
			// 150 falls through to 180; both only redraw from player.coin, so the coin must be
			// stored before posting, and nothing happens while moneyText is null.
			case 150:
			case 180: // 金币数量
				if (a.moneyText != null) {
					a.moneyText.setText(Long.toString(a.player.coin));
				}
				break;
			case 190:
				a.showCoinNotEnoughDialog();
				break;
			case 202:
				a.showZhanji();
				break;
			case 203:
				a.zhanjiPopup.dismiss();
				break;
			case 220: // 领取到购买的金币
				closeProgress();
				new AlertDialog.Builder(a).setTitle("系统提示").setMessage("成功领取" + a.rewardCoin + "金币!")
						.setPositiveButton("确认", new RewardConfirmListener(a)).show();
				break;
			// obj must be a two-element array of nickname then password, as ModifyActivity builds
			// it; the try-account state is cleared after the request is sent.
			case 300: // ModifyActivity 修改的昵称和密码
				String[] change = (String[]) msg.obj;
				a.sendRawBytes(MsgEncoder.modify(a.player.token, change[0], change[1]));
				a.clearTryAccount();
				break;
			case 600: // 香烟: 单价 金币 数量
				ByteUtil.showToast(a, "香烟 " + msg.obj, Toast.LENGTH_SHORT, false);
				break;
			case 800: // 下一条公告
				ByteUtil.showToast(a, NoticeManager.getInstance(a).next(), Toast.LENGTH_LONG, true);
				break;
			case 1002: // 比赛状态
				MatchQueuePopup.getInstance(a, this).update(msg.arg1, msg.arg2, (String) msg.obj);
				break;
		}
	}
}
