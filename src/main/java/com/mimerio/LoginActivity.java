/*
 * Login screen: it fills the account and remembered password from stored preferences, then on
 * click starts PhoneMajiongActivity with a username, a prefixed password and flags. Trial play
 * draws a random six-digit number used both as the name suffix and as the password. Normal login
 * requires both fields and passes on the remember box.
 */
package com.mimerio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

import com.store.SharedPrefStore;
import com.util.ByteUtil;

// 登陆界面:账号密码登陆或试玩
public class LoginActivity extends Activity implements View.OnClickListener {
	static LoginActivity instance;
	EditText accountEdit;
	EditText passwordEdit;
	CheckBox rememberBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference to the live screen, replaced on each create.
		instance = this;
		setContentView(R.layout.login);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		rememberBox = (CheckBox) findViewById(R.id.login_remember);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_try).setOnClickListener(this);
		// 上次的账号,记住的密码存为一位前缀加密码
		SharedPrefStore store = new SharedPrefStore(this);
		String name = store.read("lastname", "", "uInfo");
		// Defaults to a single space, so substring(1) gives an empty field and length > 1 is false
		// when nothing was remembered.
		String pwd = store.read(name, " ", "uInfo");
		accountEdit.setText(name);
		passwordEdit.setText(pwd.substring(1));
		rememberBox.setChecked(pwd.length() > 1);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PhoneMajiongActivity.class);
		if (v.getId() == R.id.login_try) {
			// 100000 + nextInt(900000) gives 100000 to 999999, always six digits; a draw of 42
			// gives 100042.
			String pwd = Integer.toString(100000 + new Random().nextInt(900000));
			// Trial passwords carry prefix 1 and normal ones 0; LobbyThread drops the first
			// character before sending.
			intent.putExtra("username", "试玩" + pwd).putExtra("userpwd", "1" + pwd);
			intent.putExtra("try", true).putExtra("tryaccount", '1');
		} else {
			String name = accountEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString();
			if (name.length() == 0 || pwd.length() == 0) {
				ByteUtil.showToast(this, "请输入账号和密码", Toast.LENGTH_SHORT, false);
				return;
			}
			intent.putExtra("username", name).putExtra("userpwd", "0" + pwd);
			intent.putExtra("rember", rememberBox.isChecked()).putExtra("tryaccount", '0');
		}
		startActivity(intent);
	}
}
