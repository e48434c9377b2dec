/*
 * Shared table state: the round flag and four preallocated seat records.
 */
package com.mimerio;

import com.model.PlayerInfo;

// 牌桌状态:座位 0 是自己
public class GameState {
	public boolean joinedGame;
	public PlayerInfo[] players = { new PlayerInfo(), new PlayerInfo(), new PlayerInfo(), new PlayerInfo() };
}
