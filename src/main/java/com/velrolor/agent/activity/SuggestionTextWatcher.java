/*
 * Calls the activity's updateRemains after every edit to the watched text. The before and during
 * callbacks stay empty, so each update sees the text as it stands after the change.
 */
package com.velrolor.agent.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SuggestionTextWatcher implements TextWatcher {
	final SuggestionActivity activity;

	SuggestionTextWatcher(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.updateRemains();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
