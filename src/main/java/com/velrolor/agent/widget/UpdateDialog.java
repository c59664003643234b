/*
 * Offers a new app version and drives its download and install. The positive button starts a
 * DownloadThread, which writes into fields here (progress, cancelled) and posts messages to the
 * UpdateHandler; the handler updates the progress bar, text and buttons on the thread that built
 * the dialog. Declining cancels any running download and, because forcible is only ever set to
 * true, closes every activity and ends the process.
 */
package com.velrolor.agent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppManager;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	final static String TAG = UpdateDialog.class.getSimpleName();

	Context context;

	/**
	 * Set on decline; the download loop checks it after each write and stops.
	 */
	boolean cancelled = false;

	int progress;

	/**
	 * Created with the dialog, so its messages are handled on the constructing thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);

	File downloadDir;

	String fileName;

	String downloadUrl;

	HorizontalProgressBarWithNumber progressBar;

	private TextView titleView;

	TextView descView;

	Button positiveButton;

	private Button negativeButton;

	private boolean forcible;

	public UpdateDialog(Context context, String versionName, String downloadUrl) {
		super(context, R.style.ThemeDialog);
		
		setContentView(R.layout.dialog_version_update_layout);

		this.context = context;
		this.downloadUrl = downloadUrl;
		this.forcible = true;
		this.downloadDir = Environment.getExternalStorageDirectory();
		// For example, versionName "1.2" gives VelroLorAgent1.2.apk in the external storage root.
		this.fileName = "VelroLorAgent" + versionName + ".apk";

		titleView = (TextView) findViewById(R.id.update_title);
		descView = (TextView) findViewById(R.id.update_desc);
		progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.update_progress_bar);
		positiveButton = (Button) findViewById(R.id.update_positive_btn);
		negativeButton = (Button) findViewById(R.id.update_negative_btn);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		
		titleView.setText(String.format(context.getString(R.string.update_version_title),
						versionName));
		descView.setText(context.getResources().getString(
				R.string.update_version_desc_forcible));
		negativeButton.setText(context.getResources().getString(
				R.string.update_version_negative_btn_name));
		positiveButton.setText(context.getResources().getString(
				R.string.update_version_positive_btn_name));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_positive_btn:
			// Hiding the button keeps a second download from starting; the handler shows it again
			// after a failure so the user can retry.
			positiveButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			new DownloadThread(this).start();
			break;

		case R.id.update_negative_btn:
			cancelled = true;
			dismiss();
			if (forcible) {
				// exit
				AppManager.finishAllActivities();
				System.exit(0);
			}
			break;
		}
	}
}
