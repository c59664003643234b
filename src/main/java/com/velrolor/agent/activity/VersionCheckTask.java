/*
 * On the version screen, asks VersionService in the background about the app's current version
 * name and shows the result. A null result, from an empty version name or any exception, shows a
 * failure toast. Otherwise the config is stored as versionInfo, which ApkDownloadThread later
 * reads for the URL and file name. Its message is shown as the latest version, and the update
 * button is made visible when the config is not enabled.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.model.DisplayConfig;
import com.velrolor.agent.service.VersionService;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

final class VersionCheckTask extends LoadingTask {
	final VersionActivity activity;

	VersionCheckTask(VersionActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	private DisplayConfig checkVersion() {
		DisplayConfig displayConfig = null;
		String currentVersion = activity.getVersionName();
		// Without a version name the service is never called, and the check counts as failed.
		if (!StringUtils.isEmpty(currentVersion)) {
			VersionService versionService = new VersionService();
			try {
				displayConfig = versionService.checkVersion(currentVersion);
			} catch (Exception e) {
				AppLog.error(VersionActivity.TAG ,  "校验版本发生错误");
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
		if (displayConfig == null) {
			Toast.makeText(activity, R.string.version_check_failed, Toast.LENGTH_SHORT).show();
		} else {
			activity.versionInfo = displayConfig;
			activity.latestVersionView.setText(String.format(activity.getString(R.string.version_latest_version), displayConfig.getMessage()));
			if (!displayConfig.isEnabled())
				activity.updateButton.setVisibility(View.VISIBLE);
		}
	}
}
