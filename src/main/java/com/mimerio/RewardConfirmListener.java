/*
 * OK button of the reward-received dialog; calls markRewardReady in place of the inherited close
 * behaviour.
 */
package com.mimerio;

import android.content.DialogInterface;

// 领取奖励提示的确认按钮
public class RewardConfirmListener extends DialogCloseListener {

	public RewardConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.markRewardReady();
	}
}
