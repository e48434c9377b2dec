/*
 * Room list container; count is kept apart from rooms.size().
 */
package com.model;

import java.util.ArrayList;
import java.util.List;

import com.data.RoomInfo;

public class RoomList {
	public List<RoomInfo> rooms = new ArrayList<RoomInfo>();
	public int count;
}
