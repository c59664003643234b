/*
 * Validates the typed gift amount; a positive integer starts a GiftFeeTask, and each rejection
 * shows a long toast with the dialog left open.
 */
package com.velrolor.agent.activity;

import android.widget.Toast;

import com.velrolor.agent.widget.GivenNumCallback;
import com.velrolor.agent.widget.GivenNumDialog;

final class GiftFeeDialogHandler implements GivenNumCallback {
	final CustomerDetailActivity activity;
	private final GivenNumDialog dialog;

	GiftFeeDialogHandler(CustomerDetailActivity activity, GivenNumDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onNegativeClick() {
		dialog.dismiss();
	}

	@Override
	public final void onPositiveClick(String number) {
		CharSequence text;
		if (number.isEmpty()) {
			text = "赠送金额不能为空";
		} else {
			int value;
			try {
				// "3000000000" overflows int and lands in the catch; "-5" parses and reaches the
				// must-be-positive toast.
				value = Integer.parseInt(number);
			} catch (Exception e) {
				Toast.makeText(activity, "赠送金额必须是整数", Toast.LENGTH_LONG).show();
				return;
			}
			if (value > 0) {
				// The raw text goes out, not the parsed value, so "007" is sent as "007".
				GiftFeeTask task = new GiftFeeTask(this, activity, number,
						dialog);
				task.execute();
				return;
			}
			text = "赠送金额必须大于0";
		}
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
