/*
 * Writes the year and month picked in the wheel dialog into the month selector and reloads the
 * month detail list from its first page.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.widget.wheel.dialog.OnYmSelectListener;

final class MonthDateSelectListener implements OnYmSelectListener {
    final MonthDetailDateClickListener dateClickListener;

    MonthDateSelectListener(MonthDetailDateClickListener monthDetailDateClickListener) {
        this.dateClickListener = monthDetailDateClickListener;
    }

    @Override
    public final void onYmSelected(String year, String month) {
        dateClickListener.activity.dateSelector.setText(DateUtils.joinMonth(year, month));
        // Clearing the rows and resetting pageNumber and startIndex makes the new month start with
        // an empty list at page 1.
        dateClickListener.activity.dataList.clear();
        dateClickListener.activity.pageNumber = 1;
        dateClickListener.activity.startIndex = 0;
        new MonthDetailLoadTask(dateClickListener.activity, dateClickListener.activity).execute();
    }
}
