/*
 * Singleton popup with a text field and a send button. Non-empty trimmed text is sent with the
 * player's token, then the field is cleared and the popup closed. bind runs on the first getPopup,
 * so textEdit is set before any click can arrive.
 */
package com.hall;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.encoder.MsgEncoder;
import com.mimerio.R;
import com.util.ByteUtil;

// 反馈:内容为空时只提示
public class FeedbackPopup extends HallPopup implements View.OnClickListener {
	static FeedbackPopup instance;
	EditText textEdit;

	FeedbackPopup(Context context) {
		super(context);
	}

	public static FeedbackPopup getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackPopup(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	@Override
	int layout() {
		return R.layout.popup_feedback;
	}

	@Override
	void bind(View view) {
		textEdit = (EditText) view.findViewById(R.id.feedback_text);
		view.findViewById(R.id.feedback_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input made only of whitespace counts as empty.
		String text = textEdit.getText().toString().trim();
		if (text.length() == 0) {
			ByteUtil.showToast(context, "请输入反馈内容", Toast.LENGTH_SHORT, false);
			return;
		}
		activity().sendRawBytes(MsgEncoder.feedback(activity().player.token, text));
		// Cleared so the reused singleton popup opens empty next time.
		textEdit.setText("");
		popup.dismiss();
	}
}
