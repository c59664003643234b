/*
 * Maps the clicked row's position to the dialog's item, passes that item to the callback, then
 * dismisses the dialog.
 */
package com.velrolor.agent.widget;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListDialog dialog;
	
	ListItemClickListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.callback.onItemSelected(dialog.items.get(position));
		dialog.dismiss();
	}
}
