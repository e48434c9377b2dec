/*
 * Mutable holder for the player's session and account fields, all public with no checks.
 */
package com.model;

public class PlayerInfo {
	public int msgIndex;
	public int loginState;
	public int uid;
	public int token;
	public String nickname;
	public String userName;
	public long coin;
	public long bonusCoin;
	public byte level;
	public int tableId;
}
