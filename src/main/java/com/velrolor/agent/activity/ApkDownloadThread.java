/*
 * Downloads a file on a background thread from the URL in the activity's versionInfo title into
 * downloadDir, naming it after the versionInfo message plus ".apk". Progress goes to the
 * activity's handler: message 1 after each read with downloadProgress updated, 2 when the stream
 * ends, and 3 on any exception, with progress reset to 0. The loop also stops when the activity's
 * destroyed flag is set, and then no message 2 is sent.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadThread extends Thread {
	ApkDownloadThread(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.fileName = activity.versionInfo.getMessage() + ".apk";
		HttpURLConnection connection;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
            connection = (HttpURLConnection) new URL(activity.versionInfo.getTitle()).openConnection();
            connection.connect();
            int max = connection.getContentLength();
            inputStream = connection.getInputStream();
            File apkPath = new File(activity.downloadDir, activity.fileName);
            AppLog.info(VersionActivity.TAG, apkPath.getAbsolutePath());
            fos = new FileOutputStream(apkPath);

            byte buffer[] = new byte[1024];
            int count = 0;
            do {
                int readBytesCount = inputStream.read(buffer);
                count += Math.max(readBytesCount, 0);
                // Progress is a percentage of the declared content length; for example, 51200
                // bytes read of 102400 gives 50.
                activity.downloadProgress =  (int)(((float)count / max) * 100);
                activity.handler.sendEmptyMessage(1);
                // A read of zero or fewer bytes ends the download, after the final progress update
                // above has already been sent.
                if (readBytesCount <= 0) {
                    activity.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buffer, 0, readBytesCount);
            } while (!activity.destroyed);
        } catch (Exception e) {
            activity.downloadProgress = 0;
            activity.handler.sendEmptyMessage(3);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AppLog.error(VersionActivity.TAG, e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.error(VersionActivity.TAG, e.getMessage());
                }
            }
        }
	}

	final VersionActivity activity;
}
