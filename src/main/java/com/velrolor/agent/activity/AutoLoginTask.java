/*
 * On the welcome screen, attempts a background login when PrefsStore holds both a user name and a
 * password. It then starts MainActivity on success or LoginActivity otherwise, and finishes the
 * welcome activity either way.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Intent;
import android.os.AsyncTask;

import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.PrefsStore;

final class AutoLoginTask extends AsyncTask {
	final WelcomeActivity activity;

	AutoLoginTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	private static Boolean autoLogin() {
		Boolean result;
		String userName = PrefsStore.getString("USER_NAME", null);
		String password = PrefsStore.getString("PASSWORD", null);
		// Missing or empty credentials skip the login call entirely and count as a failed login.
		if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
			result = false;
		} else {
			LoginService loginService = new LoginService();
			try {
				result = loginService.login();
			} catch (Exception e) {
				AppLog.error(WelcomeActivity.TAG, "自动登陆失败：" + e);
				result = false;
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		return autoLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean loggedIn = (Boolean) result;
		super.onPostExecute(loggedIn);
		Intent intent;
		if (loggedIn) {
			intent = new Intent(activity, MainActivity.class);
		} else {
			intent = new Intent(activity, LoginActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
