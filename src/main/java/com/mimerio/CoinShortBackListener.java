/*
 * Dismiss-only; adds nothing to DialogCloseListener.
 */
package com.mimerio;

// 金币不足提示的返回按钮
public class CoinShortBackListener extends DialogCloseListener {

	public CoinShortBackListener(PhoneMajiongActivity activity) {
		super(activity);
	}
}
