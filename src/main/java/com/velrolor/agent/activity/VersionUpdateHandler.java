/*
 * Applies ApkDownloadThread's messages on the handler's thread. Message 1 copies downloadProgress
 * into the progress bar. Message 3 shows a failure toast, hides the bar and restores the update
 * button. Message 2 installs the APK, finishes activities through AppManager and exits the
 * process.
 */
package com.velrolor.agent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppManager;

final class VersionUpdateHandler extends Handler {
	final VersionActivity activity;

	VersionUpdateHandler(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.progressBar.setProgress(activity.downloadProgress);
			break;
		case 3:
			Toast.makeText(activity, R.string.version_download_failed, Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(View.GONE);
			activity.updateButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			VersionActivity.installApk(activity);
			AppManager.finishAllActivities();
			System.exit(0);
			break;
		}
	}
}
