/*
 * Positive-button handler for an exit dialog on the welcome screen. It dismisses the dialog, calls
 * AppManager.finishAllActivities, then ends the process with System.exit(0); the negative button
 * is ignored.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class WelcomeExitListener implements AlertCallback {
	final WelcomeActivity activity;
	private final AlertDialog dialog;

	WelcomeExitListener(WelcomeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		dialog.dismiss();
		AppManager.finishAllActivities();
		System.exit(0);
	}

	@Override
	public final void onNegativeClick() {
	}
}
