package com.velrolor.agent.activity;

import android.os.AsyncTask;

import com.velrolor.agent.widget.HorizontalProgressBarWithNumber;

final class ProgressAnimTask extends AsyncTask<Void, Void, Void> {
	final CarMaintenanceInfoActivity activity;
	private HorizontalProgressBarWithNumber progressBar;
	private int max;
	private int i;

	public ProgressAnimTask(CarMaintenanceInfoActivity activity,
			HorizontalProgressBarWithNumber bar, int j, int k) {
		super();
		this.activity = activity;
		progressBar = bar;
		max = j;
		i = k;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Void obj) {
		super.onPostExecute(obj);
		if (i <= max) {
			progressBar.setProgress(i);

			i++;
			new ProgressAnimTask(this.activity, progressBar, max, i)
					.execute();
		}
	}
}
