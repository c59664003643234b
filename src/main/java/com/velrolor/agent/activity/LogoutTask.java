/*
 * Runs LoginService.logout on a background thread behind LoadingTask's loading UI, then opens
 * LoginActivity from the setting screen.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.widget.LoadingTask;

final class LogoutTask extends LoadingTask {
	final SettingActivity activity;

	LogoutTask(SettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		LoginService.logout();
		// The result is fixed to true, so onPostExecute takes the LoginActivity branch rather than
		// the failure toast.
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean loggedOut = ((Boolean) result).booleanValue();
		super.onPostExecute(result);
		if (loggedOut) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		} else {
			Toast.makeText(activity, R.string.me_logout_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
