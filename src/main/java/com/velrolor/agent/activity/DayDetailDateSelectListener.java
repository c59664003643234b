/*
 * Writes the date picked in the day wheel dialog into the selector and reloads the day detail list
 * from its first page.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.widget.wheel.dialog.OnYmdSelectListener;

final class DayDetailDateSelectListener implements OnYmdSelectListener {
    final DayDetailDateClickListener dateClickListener;

    DayDetailDateSelectListener(DayDetailDateClickListener dayDetailDateClickListener) {
        this.dateClickListener = dayDetailDateClickListener;
    }

    @Override
    public final void onYmdSelected(String year, String month, String day) {
        dateClickListener.activity.dateSelector.setText(DateUtils.joinDay(year, month, day));
        // Rows, page index and record offset are reset before the load, so the new date starts at
        // page 1 with nothing shown.
        dateClickListener.activity.salesItems.clear();
        dateClickListener.activity.pageIndex = 1;
        dateClickListener.activity.recordOffset = 0;
        new DayDetailLoadTask(dateClickListener.activity, dateClickListener.activity).execute();
    }
}
