/*
 * Callback for the withdrawal amount dialog. The positive button validates the entered text
 * through the AccountActivity, and only if it passes does it start the withdrawal, hide the
 * keyboard and dismiss the dialog. The negative button only hides the keyboard and dismisses the
 * dialog.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.InputCallback;
import com.velrolor.agent.widget.InputDialog;

final class ConfirmDialogListener implements InputCallback {
	final AccountMenuClickListener owner;
	private final InputDialog dialog;

	ConfirmDialogListener(AccountMenuClickListener owner,
			InputDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		if (owner.activity.validateAmount(dialog.getInputEdit(),
				dialog.getInputText())) {
			AccountActivity.startWithdraw(owner.activity, dialog.getInputText());
			dialog.hideKeyboard();
			dialog.dismiss();
		}
	}

	@Override
	public final void onNegativeClick() {
		dialog.hideKeyboard();
		dialog.dismiss();
	}
}
