/*
 * Click handler whose only action is opening the car-type picker through the static
 * ActivateActivity.showCarTypePicker.
 */
package com.velrolor.agent.activity;

import android.view.View;

final class ActivateSubmitListener implements android.view.View.OnClickListener {
	final ActivateActivity activity;

	ActivateSubmitListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivateActivity.showCarTypePicker(activity);
	}
}
