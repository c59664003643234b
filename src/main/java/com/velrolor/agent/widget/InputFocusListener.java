package com.velrolor.agent.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener implements View.OnFocusChangeListener {

	final InputDialog dialog;

	InputFocusListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Toggles the keyboard open when the field gains focus; losing focus leaves it as it is.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
}
