/*
 * Confirm-dialog callback: positive closes the dialog and places a call to the given number
 * through the activity; negative only closes it.
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.net.Uri;

import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class CallConfirmHandler implements AlertCallback {
	final CustomerDetailActivity activity;
	private final AlertDialog dialog;
	private final String phone;

	CallConfirmHandler(CustomerDetailActivity activity, AlertDialog dialog,
			String phone) {
		this.activity = activity;
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public final void onPositiveClick() {
		dialog.dismiss();
		// ACTION_CALL dials at once, unlike ACTION_DIAL, and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

	@Override
	public final void onNegativeClick() {
		dialog.dismiss();
	}
}
