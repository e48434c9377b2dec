/*
 * Draws the table on a green background: one name-and-coin line per seat, a round status in the
 * middle and two labels at the top right. dealMessage lets the engine update state and then
 * requests a redraw with postInvalidate, so it can be called off the UI thread. Touches on the
 * labels call back into the listener until release clears it.
 */
package com.mimerio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.data.GameMessage;
import com.model.PlayerInfo;

// 牌桌画面:四个座位的昵称和金币,右上角"信息"和"退出"
public class GameView extends View {
	public GameEngine engine = new GameEngine();
	HallListener listener;
	Paint paint = new Paint();

	public GameView(Context context, HallListener listener) {
		super(context);
		this.listener = listener;
		paint.setColor(Color.WHITE);
		paint.setTextSize(32);
		setBackgroundColor(0xff1b5e20);
	}

	public void dealMessage(GameMessage msg) {
		engine.dealMessage(msg, listener);
		postInvalidate();
	}

	public void release() {
		listener = null;
	}

	public void resume() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Seat positions: 0 at the bottom, 1 on the right, 2 at the top, 3 on the left.
		float[][] seats = { { w / 2 - 100, h - 40 }, { w - 300, h / 2 }, { w / 2 - 100, 120 }, { 20, h / 2 } };
		for (int i = 0; i < 4; i++) {
			PlayerInfo player = engine.state.players[i];
			canvas.drawText((player.nickname == null ? "等待入座" : player.nickname) + " " + player.coin, seats[i][0], seats[i][1], paint);
		}
		canvas.drawText(engine.state.joinedGame ? "游戏中" : "等待开局", w / 2 - 50, h / 2, paint);
		canvas.drawText("信息", w - 200, 50, paint);
		canvas.drawText("退出", w - 100, 50, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger-up in the top 80 pixels counts. With width 1080, x 1000 hits exit (above
		// 970), x 900 hits info (above 870), and x 800 does nothing.
		if (listener != null && event.getAction() == MotionEvent.ACTION_UP && event.getY() < 80) {
			if (event.getX() > getWidth() - 110) {
				listener.confirmExitGame();
			} else if (event.getX() > getWidth() - 210) {
				listener.toggleGamePopup((byte) 0);
			}
		}
		// Always consumes the event, so the view keeps receiving the whole gesture.
		return true;
	}
}
