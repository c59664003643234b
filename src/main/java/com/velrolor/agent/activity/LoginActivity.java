/*
 * Takes an account and a password, prefills the account from the stored "USER_NAME" preference,
 * and hands both to a LoginTask once neither is empty. Back presses use a static exitPending flag:
 * the first press sets it, shows a toast and schedules a ClearLoginFlagTask after 2000 ms, and a
 * press while the flag is still set finishes all activities and ends the process.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.PrefsStore;

import java.util.Timer;

/**
 * 登陆页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.login_account)
	private EditText accountInput;
	@InjectView(R.id.login_pwd)
	private EditText passwordInput;
	@InjectView(R.id.login_submit)
	private Button submitButton;
	/**
	 * Being static, the flag belongs to the class, not to any one instance of this activity.
	 */
	static Boolean exitPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityInjector.of(this).inject();
		submitButton.setOnClickListener(this);
		String userName = PrefsStore.getString("USER_NAME", "");
		accountInput.setText(userName);
	}

	@Override
	public void onBackPressed() {
		if (!LoginActivity.exitPending) {
			// 第一次按返回键时提示，2 秒内再按则退出
			LoginActivity.exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// java.util.Timer runs ClearLoginFlagTask on its own background thread, not on the UI
			// thread.
			new Timer().schedule(new ClearLoginFlagTask(this), 2000);
		} else {
			AppManager.finishAllActivities();
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			String account = accountInput.getText().toString();
			// Only empty input is refused; whitespace-only text passes, and so does a
			// whitespace-only password.
			if (StringUtils.isEmpty(account)) {
				Toast.makeText(LoginActivity.this, "请填写账号", Toast.LENGTH_LONG).show();
				return;
			}
			String password = passwordInput.getText().toString();
			if (StringUtils.isEmpty(password)) {
				Toast.makeText(LoginActivity.this, "请填写密码", Toast.LENGTH_LONG).show();
				return;
			}
			new LoginTask(this, this, account, password).execute();
			break;
		default:
			break;
		}
	}
}
