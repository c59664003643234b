/*
 * Click handler that passes every tap to ActivateActivity.validateAndSubmit; it keeps no state
 * beyond the activity reference.
 */
package com.velrolor.agent.activity;

import android.view.View;

final class ActivateClickListener implements android.view.View.OnClickListener {
	final ActivateActivity activity;

	ActivateClickListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.validateAndSubmit();
	}
}
