/*
 * Room taps in the third list; sit-down requests carry game id 44.
 */
package com.mimerio;

public class RoomTjgdfItemClickListener extends RoomItemClickListener {

	public RoomTjgdfItemClickListener(PhoneMajiongActivity activity) {
		super(activity, 44);
	}
}
