/*
 * Handles the two buttons of a purchase confirmation dialog: confirming starts a BuyDeviceTask for
 * the stored data string with the activity as context, and declining cancels the dialog.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

/**
 * 确定购买
 * 
 * @see AlertCallback
 * 
 */
final class BuyConfirmListener implements AlertCallback {

	BuyConfirmListener(ProductBuyActivity activity, AlertDialog dialog, String data) {
		this.activity = activity;
		this.dialog = dialog;
		this.data = data;
	}
	
	final ProductBuyActivity activity;
	
	private final AlertDialog dialog;

	private final String data;

	@Override
	public final void onPositiveClick() {
		new BuyDeviceTask(this, this.activity, this.data).execute();
	}

	@Override
	public final void onNegativeClick() {
		this.dialog.cancel();
	}
}
