package com.velrolor.agent.activity;

import android.view.View;

final class ActivateSubmitListener implements android.view.View.OnClickListener {
	final ActivateActivity activity;

	ActivateSubmitListener(ActivateActivity activateactivity) {
		activity = activateactivity;
	}

	@Override
	public final void onClick(View view) {
		ActivateActivity.showCarTypePicker(activity);
	}
}
