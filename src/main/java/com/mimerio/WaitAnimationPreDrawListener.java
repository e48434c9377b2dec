/*
 * Pre-draw hook that starts the wait animation before each draw; returning true lets the draw go
 * ahead.
 */
package com.mimerio;

import android.view.ViewTreeObserver;

// 等待画面绘制前启动等待动画
public class WaitAnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	PhoneMajiongActivity activity;

	public WaitAnimationPreDrawListener(PhoneMajiongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.waitAni.start();
		return true;
	}
}
