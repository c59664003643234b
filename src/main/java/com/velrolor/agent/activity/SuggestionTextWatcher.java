package com.velrolor.agent.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SuggestionTextWatcher implements TextWatcher {
	final SuggestionActivity activity;

	SuggestionTextWatcher(SuggestionActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		activity.updateRemains();
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int j,
			int k) {
	}
}
