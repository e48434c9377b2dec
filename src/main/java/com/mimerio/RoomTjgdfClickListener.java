/*
 * Tab that shows the third room list through showList, hiding the first two.
 */
package com.mimerio;

import android.view.View;

public class RoomTjgdfClickListener extends RoomClickListener {

	public RoomTjgdfClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		showList(activity.roomTjgdfListView);
	}
}
