/*
 * Runs an AsyncTask with a loading mask shown before the background work and dismissed once the
 * result arrives; subclasses overriding these hooks should call super.
 */
package com.velrolor.agent.widget;

import android.content.Context;
import android.os.AsyncTask;

public abstract class LoadingTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	Context context;

	LoadingMask loadingMask;

	public LoadingTask(Context context) {
		this.context = context;
		this.loadingMask = new LoadingMask(this.context);
	}

	@Override
	protected void onPostExecute(Result result) {
		loadingMask.dialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		loadingMask.dialog.show();
	}
}
