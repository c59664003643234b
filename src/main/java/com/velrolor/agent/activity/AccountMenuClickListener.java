/*
 * Each click opens an InputDialog prefilled with the activity's readCanBuyBackFee value and
 * focuses its input. Confirmation goes to a ConfirmDialogListener, which holds this listener and
 * the dialog.
 */
package com.velrolor.agent.activity;

import android.view.View;

import com.velrolor.agent.widget.InputDialog;

final class AccountMenuClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountMenuClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		InputDialog dialog = new InputDialog(activity);
		dialog.setInputText(activity.readCanBuyBackFee());
		dialog.requestInputFocus();
		dialog.setListener(new ConfirmDialogListener(this, dialog));
		dialog.show();
	}
}
