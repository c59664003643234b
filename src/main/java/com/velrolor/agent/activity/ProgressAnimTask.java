/*
 * Animates a progress bar one step per task: each run does no background work, then on the UI
 * thread sets the bar to progress and starts a new task with progress plus one. For example, with
 * progress 0 and max 3 the bar is set to 0, 1, 2 and 3, and the fifth task, holding 4, stops the
 * chain.
 */
package com.velrolor.agent.activity;

import android.os.AsyncTask;

import com.velrolor.agent.widget.HorizontalProgressBarWithNumber;

final class ProgressAnimTask extends AsyncTask<Void, Void, Void> {
	final CarMaintenanceInfoActivity activity;
	private HorizontalProgressBarWithNumber progressBar;
	private int max;
	private int progress;

	public ProgressAnimTask(CarMaintenanceInfoActivity activity,
			HorizontalProgressBarWithNumber progressBar, int max, int progress) {
		super();
		this.activity = activity;
		this.progressBar = progressBar;
		this.max = max;
		this.progress = progress;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Void obj) {
		super.onPostExecute(obj);
		if (progress <= max) {
			progressBar.setProgress(progress);

			progress++;
			new ProgressAnimTask(this.activity, progressBar, max, progress)
					.execute();
		}
	}
}
