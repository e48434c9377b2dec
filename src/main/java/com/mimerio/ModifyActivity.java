/*
 * Screen where a trial account edits nickname and password: the name, nickname and pwd intent
 * extras fill the fields, and on confirm the pair is posted as message 300 to the handler stored
 * in MyApp, then the screen closes.
 */
package com.mimerio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.util.ByteUtil;

// 试玩账号修改昵称和密码,经 MyApp 的 handler 交给大厅发送
public class ModifyActivity extends Activity implements View.OnClickListener {
	EditText nicknameEdit;
	EditText pwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		nicknameEdit = (EditText) findViewById(R.id.modify_nickname);
		pwdEdit = (EditText) findViewById(R.id.modify_pwd);
		((TextView) findViewById(R.id.modify_name)).setText(getIntent().getStringExtra("name"));
		nicknameEdit.setText(getIntent().getStringExtra("nickname"));
		pwdEdit.setText(getIntent().getStringExtra("pwd"));
		findViewById(R.id.modify_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The nickname is trimmed and must not be empty; the password is sent exactly as typed,
		// even when empty.
		String nickname = nicknameEdit.getText().toString().trim();
		if (nickname.length() == 0) {
			ByteUtil.showToast(this, "昵称不能为空", Toast.LENGTH_SHORT, false);
			return;
		}
		String[] change = { nickname, pwdEdit.getText().toString() };
		((MyApp) getApplication()).getHandler().obtainMessage(300, change).sendToTarget();
		finish();
	}
}
