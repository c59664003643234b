/*
 * OK on the submission-success dialog dismisses it and then finishes the SuggestionActivity
 * reached through the task; the negative callback does nothing.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class SuggestionSuccessListener implements AlertCallback {
	final SuggestionSubmitTask task;
	private final AlertDialog dialog;

	SuggestionSuccessListener(SuggestionSubmitTask suggestionSubmitTask,
			AlertDialog dialog) {
		task = suggestionSubmitTask;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		dialog.dismiss();
		task.activity.finish();
	}

	@Override
	public final void onNegativeClick() {
	}
}
