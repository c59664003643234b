/*
 * Streams the file at the dialog's download URL into its download directory on a background
 * thread, reporting through the dialog's handler: message 1 after each read, with the percentage
 * placed in the dialog's progress field, 2 at end of stream, and 3 on any exception. The loop
 * stops early, without sending 2, once the dialog's cancelled flag is set.
 */
package com.velrolor.agent.widget;

import com.velrolor.agent.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {

	final UpdateDialog dialog;

	DownloadThread(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		byte[] buffer;
		InputStream inputStream;
		FileOutputStream fileOutputStream;
		int readLength, totalReadLength, totalLength;
		HttpURLConnection httpConnection;

		inputStream = null;
		fileOutputStream = null;
		try {
			URL url = new URL(dialog.downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.connect();
			totalLength = httpConnection.getContentLength();
			inputStream = httpConnection.getInputStream();

			File apkFile = new File(dialog.downloadDir, dialog.fileName);
			AppLog.info(UpdateDialog.TAG, apkFile.getAbsolutePath());
			fileOutputStream = new FileOutputStream(apkFile);

			totalReadLength = 0;
			buffer = new byte[1024];
			do {
				readLength = inputStream.read(buffer);
				// Clamping keeps the -1 returned at end of stream from lowering the byte total.
				totalReadLength += Math.max(readLength, 0);
				// For example, 51200 of 102400 bytes gives progress 50; without a length it stays 0.
				dialog.progress = totalLength > 0 ? (int) (1.0F * totalReadLength / totalLength * 100) : 0;
				dialog.handler.sendEmptyMessage(1);

				// A read of zero or fewer bytes counts as the end; the progress update above has
				// already been sent for it.
				if (readLength <= 0) {
					dialog.handler.sendEmptyMessage(2);
					break;
				}
				fileOutputStream.write(buffer, 0, readLength);
			} while (!dialog.cancelled);
		} catch (Exception ex) {
			dialog.handler.sendEmptyMessage(3);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ex) {
					AppLog.error(UpdateDialog.TAG, ex.getMessage());
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					AppLog.error(UpdateDialog.TAG, ex.getMessage());
				}
			}
		}
	}
}
