/*
 * Startup version check for the welcome screen, run as a plain AsyncTask with no loading UI. The
 * background step asks VersionService about the current version name and yields null when the name
 * is empty or the call throws. The UI step then takes one of three paths: a non-cancelable dialog
 * whose button exits the app, an update dialog built from the config's message and title, or
 * auto-login through WelcomeActivity.startAutoLogin.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.os.AsyncTask;

import com.velrolor.agent.R;
import com.velrolor.agent.model.DisplayConfig;
import com.velrolor.agent.service.VersionService;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.UpdateDialog;

final class WelcomeVersionCheckTask extends AsyncTask {
	final WelcomeActivity activity;

	WelcomeVersionCheckTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	private DisplayConfig checkVersion() {
		DisplayConfig displayConfig = null;
		String currentVersion = activity.getVersionName();
		if (!StringUtils.isEmpty(currentVersion)) {
			VersionService versionService = new VersionService();
			try {
				displayConfig = versionService.checkVersion(currentVersion);
			} catch (Exception e) {
				AppLog.error(WelcomeActivity.TAG, "校验版本发生错误");
			}
		}
		return displayConfig;
	}

	@Override
	protected final Object doInBackground(Object... objects) {
		return checkVersion();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		DisplayConfig displayConfig = (DisplayConfig) obj;
		super.onPostExecute(displayConfig);
		if (null == displayConfig) {
			AlertDialog dialog = new AlertDialog(activity, false);
			dialog.setTitle(activity.getResources().getString(R.string.check_version_failed_title));
			dialog.setContent(activity.getResources().getString(R.string.check_version_failed_desc));
			dialog.setCancelable(false);
			dialog.setPositiveButton(activity.getResources().getString(R.string.check_version_failed_exit));
			dialog.setListener(new VersionCheckFailListener(this, dialog));
			dialog.show();
		} else if (!displayConfig.isEnabled() && displayConfig.isVisible()) {
			UpdateDialog updateDialog = new UpdateDialog(activity, displayConfig.getMessage(), displayConfig.getTitle());
			updateDialog.show();
		} else {
			WelcomeActivity.startAutoLogin(activity);
		}
	}
}
