/*
 * Exit handler for the dialog shown when the startup version check fails. It dismisses the dialog,
 * calls AppManager.finishAllActivities, then ends the process with System.exit(0); negative clicks
 * do nothing.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class VersionCheckFailListener implements AlertCallback {
	final WelcomeVersionCheckTask task;
	private final AlertDialog dialog;

	VersionCheckFailListener(WelcomeVersionCheckTask task, AlertDialog dialog) {
		this.task = task;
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
