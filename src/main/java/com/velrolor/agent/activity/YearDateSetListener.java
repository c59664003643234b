/*
 * Applies a year picked in the wheel dialog: writes it to the date selector, clears the loaded
 * items, and resets pageNo to 1 and the offset. It then starts a new YearDetailTask to reload from
 * the first page.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.widget.wheel.dialog.OnDateSetListener;

final class YearDateSetListener implements OnDateSetListener {
	final YearDatePickListener parent;

	YearDateSetListener(YearDatePickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDateSet(String year) {
		parent.activity.dateSelectorView.setText(year);
		parent.activity.items.clear();
		parent.activity.pageNo = 1;
		YearDetailActivity.resetOffset(parent.activity);
		new YearDetailTask(parent.activity, parent.activity).execute();
	}
}
