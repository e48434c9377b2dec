/*
 * Room taps in the second list; sit-down requests carry game id 7.
 */
package com.mimerio;

public class RoomTjItemClickListener extends RoomItemClickListener {

	public RoomTjItemClickListener(PhoneMajiongActivity activity) {
		super(activity, 7);
	}
}
