package com.velrolor.agent.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener implements View.OnFocusChangeListener {

	final InputDialog dialog;

	InputFocusListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Toggles on every focus change, gained or lost, so each change flips the keyboard state.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		dialog.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
