/*
 * Claims a purchase reward: once a second it sends a reward request until rewardCoin turns
 * nonzero, the activity stops or timeoutMs has passed since payStartTime, then posts a timeout tip
 * if nothing came.
 */
package com.mimerio;

import android.os.Message;

import com.encoder.MsgEncoder;

// 购买成功后向服务器领取金币,直到收到奖励或超时
public class PayRewardThread extends Thread {
	PhoneMajiongActivity activity;

	public PayRewardThread(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhoneMajiongActivity a = activity;
		// Zeroing first keeps an earlier reward from ending this loop; the reply handler must set
		// rewardCoin.
		a.rewardCoin = 0;
		try {
			while (a.running && a.rewardCoin == 0 && System.currentTimeMillis() - a.payStartTime < a.timeoutMs) {
				a.sendRawBytes(MsgEncoder.reward(a.player.token));
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			return;
		}
		if (a.running && a.rewardCoin == 0) {
			// Code 122 with arg2 0 shows the text as a toast.
			Message.obtain(PhoneMajiongActivity.mainHandler, 122, 0, 0, "领取金币超时,请重新登陆领取").sendToTarget();
		}
	}
}
