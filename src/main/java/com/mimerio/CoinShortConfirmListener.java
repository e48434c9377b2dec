/*
 * Reuses LeaveGameConfirmListener unchanged: leave the table, then show the hall.
 */
package com.mimerio;

// 金币不足提示的确认按钮:离开牌桌回到大厅
public class CoinShortConfirmListener extends LeaveGameConfirmListener {

	public CoinShortConfirmListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
