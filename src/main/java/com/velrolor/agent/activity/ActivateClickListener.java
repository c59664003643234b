package com.velrolor.agent.activity;

import android.view.View;

final class ActivateClickListener implements android.view.View.OnClickListener {
	final ActivateActivity activity;

	ActivateClickListener(ActivateActivity activateactivity1) {
		activity = activateactivity1;
	}

	@Override
	public final void onClick(View view) {
		activity.validateAndSubmit();
	}
}
