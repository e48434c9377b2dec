/*
 * Tab that shows the second room list through showList and hides the other two.
 */
package com.mimerio;

import android.view.View;

public class RoomTjClickListener extends RoomClickListener {

	public RoomTjClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		showList(activity.roomTjListView);
	}
}
