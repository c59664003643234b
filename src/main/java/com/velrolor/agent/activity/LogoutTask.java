package com.velrolor.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.widget.LoadingTask;

final class LogoutTask extends LoadingTask {
	final SettingActivity activity;

	LogoutTask(SettingActivity activity2, Context context) {
		super(context);
		activity = activity2;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		new LoginService();
		LoginService.logout();
		return Boolean.valueOf(true);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		boolean logout = ((Boolean) obj).booleanValue();
		super.onPostExecute(Boolean.valueOf(logout));
		if (logout) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		} else {
			Toast.makeText(activity, R.string.me_logout_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
