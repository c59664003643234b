package com.velrolor.agent.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity baseactivity) {
		super();
		activity = baseactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
