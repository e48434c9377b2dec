/*
 * Info button that shows the tuiguang_info string as a long toast centred on screen.
 */
package com.mimerio;

import android.view.View;
import android.widget.Toast;

import com.util.ByteUtil;

// 推广说明
public class TuiguangInfoClickListener extends HallClickListener {

	public TuiguangInfoClickListener(PhoneMajiongActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		ByteUtil.showToast(activity, activity.getString(R.string.tuiguang_info), Toast.LENGTH_LONG, true);
	}
}
