/*
 * One room entry: name, id, player count and entry coin threshold.
 */
package com.data;

public class RoomInfo {
	public String name;
	public int roomId;
	public int peoples;
	public int doorSill;
}
