/*
 * Click handler that closes its BaseActivity through finish on every click, whichever view was
 * clicked.
 */
package com.velrolor.agent.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
