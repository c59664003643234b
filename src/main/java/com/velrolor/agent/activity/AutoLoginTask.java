package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Intent;
import android.os.AsyncTask;

import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.PrefsStore;

final class AutoLoginTask extends AsyncTask {
	final WelcomeActivity activity;

	AutoLoginTask(WelcomeActivity activity2) {
		activity = activity2;
	}

	private static Boolean autoLogin() {
		Boolean result;
		String userName = PrefsStore.getString("USER_NAME", null);
		String password = PrefsStore.getString("PASSWORD", null);
		if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
			result = Boolean.valueOf(false);
		} else {
			LoginService loginService = new LoginService();
			try {
				result = loginService.login();
			} catch (Exception e) {
				AppLog.error(WelcomeActivity.TAG, "自动登陆失败：" + e);
				result = Boolean.valueOf(false);
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		return autoLogin();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean autoLogin = (Boolean) obj;
		super.onPostExecute(autoLogin);
		Intent intent;
		if (autoLogin.booleanValue()) {
			intent = new Intent(activity, MainActivity.class);
		} else {
			intent = new Intent(activity, LoginActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
