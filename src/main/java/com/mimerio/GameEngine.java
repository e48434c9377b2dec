/*
 * Applies table commands from the server to GameState and forwards the results to the hall
 * listener. 900 fills the four seats, 901 and 902 start and settle a round, 903 signals low coins
 * through the activity's main handler, and 904 passes cigarette info on. Commands not listed are
 * ignored.
 */
package com.mimerio;

import com.data.GameMessage;
import com.model.PlayerInfo;
import com.util.ByteUtil;

// 处理牌桌指令,更新 state 并通知大厅
public class GameEngine {
	public GameState state = new GameState();

	public void dealMessage(GameMessage msg, HallListener listener) {
		switch (msg.cmd) {
			case 900: // 座位: valueA 桌号,每座 40 字节: 昵称 32, 金币 8
				// Seat i reads its nickname at i*40 and its coins at i*40+32, so the four seats
				// use 160 of the 256 data bytes.
				for (int i = 0; i < 4; i++) {
					PlayerInfo player = state.players[i];
					player.tableId = msg.valueA;
					player.nickname = ByteUtil.readString(msg.data, i * 40, 32);
					player.coin = ByteUtil.toLong(msg.data, i * 40 + 32);
				}
				break;
			case 901: // 开局
				state.joinedGame = true;
				listener.postZhanjiHide();
				listener.playGameSound((short) 0);
				break;
			case 902: // 结算: valueA 赢家座位, 每座输赢 8 字节
				state.joinedGame = false;
				// Twelve records in rows of four: 0-3 name with win or loss, 4-7 hand result, 8-11
				// signed coin change. For example, seat 2 winning 300 fills records[2] with its
				// name plus (胜), records[6] with 胡牌 and records[10] with +300.
				StringBuffer[] records = new StringBuffer[12];
				for (int i = 0; i < 4; i++) {
					PlayerInfo player = state.players[i];
					long change = ByteUtil.toLong(msg.data, i * 8);
					// Coins change by the delta rather than being replaced.
					player.coin += change;
					records[i] = new StringBuffer(player.nickname + (i == msg.valueA ? "(胜)" : "(负)"));
					records[4 + i] = new StringBuffer(i == msg.valueA ? "胡牌" : "未胡");
					// Only positive changes get a plus sign; zero shows as 0.
					records[8 + i] = new StringBuffer((change > 0 ? "+" : "") + change);
				}
				listener.onZhanjiMessage((byte) 1);
				listener.showZhanjiToHall(records, 1);
				listener.postHallUpdate();
				listener.playGameSound((short) 1);
				break;
			case 903: // 金币不足房间下限
				PhoneMajiongActivity.mainHandler.sendEmptyMessage(190);
				break;
			case 904: // 香烟: valueA 单价, data 金币 数量
				listener.onCigaretteInfo((short) msg.valueA, ByteUtil.toLong(msg.data, 0), ByteUtil.toLong(msg.data, 8));
				break;
		}
	}
}
