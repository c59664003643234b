/*
 * Applies DownloadThread's messages to the UpdateDialog on the handler's thread: 1 updates the
 * progress bar, 2 handles a finished download, and 3 shows the failure text and brings back the
 * download button for a retry.
 */
package com.velrolor.agent.widget;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppManager;

import java.io.File;
import java.util.Arrays;

final class UpdateHandler extends Handler {

	final UpdateDialog dialog;

	UpdateHandler(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// progress
			dialog.progressBar.setProgress(dialog.progress);
			break;

		case 2:
			// download complete
			File apkFile = new File(dialog.downloadDir, dialog.fileName);
			// A downloaded file whose package name or signatures differ from this app's is deleted
			// and reported as a failed download.
			if (apkFile.exists() && !isSignedAsThisApp(apkFile)) {
				apkFile.delete();
				dialog.descView.setText(dialog.context.getResources().getString(
						R.string.update_version_failed_desc));
				dialog.positiveButton.setVisibility(View.VISIBLE);
				break;
			}
			if (apkFile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The new-task flag lets the start succeed from a non-activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(
						Uri.parse("file://" + apkFile.toString()),
						"application/vnd.android.package-archive");
				dialog.context.startActivity(intent);
			}
			
			// exit
			AppManager.finishAllActivities();
			// Reached whether or not the file exists, so the app closes after handing off to the
			// installer.
			System.exit(0);
			break;

		case 3:
			// download failed
			dialog.descView.setText(dialog.context.getResources().getString(
					R.string.update_version_failed_desc));
			dialog.positiveButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private boolean isSignedAsThisApp(File apk) {
		PackageManager pm = dialog.context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed or carries no signatures counts as not matching.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					dialog.context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature lists element by element, in order.
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}
}
