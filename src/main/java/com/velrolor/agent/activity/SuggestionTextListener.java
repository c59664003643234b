/*
 * Copies the text of the item picked in a selection callback into the activity's suggestion type
 * field.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.ItemSelectCallback;

final class SuggestionTextListener implements ItemSelectCallback {
	final SuggestionActivity activity;

	SuggestionTextListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(String text) {
		activity.typeText.setText(text);
	}
}
