/*
 * Confirmation callback for logout on the setting screen. The positive button starts logout
 * through SettingActivity.startLogout and closes the dialog; the negative button only closes it.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class SettingLogoutListener implements AlertCallback {
	final SettingActivity activity;
	private final AlertDialog dialog;

	SettingLogoutListener(SettingActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		SettingActivity.startLogout(activity);
		dialog.dismiss();
	}

	@Override
	public final void onNegativeClick() {
		dialog.dismiss();
	}
}
