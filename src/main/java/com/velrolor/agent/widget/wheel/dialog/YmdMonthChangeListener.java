/*
 * When the month wheel of WheelDateDialog settles, records the month, recomputes the day count for
 * it, and rebuilds the day wheel starting at day 1. YmdYearChangeListener also calls this listener
 * directly after rebuilding the month wheel.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmdMonthChangeListener implements OnWheelChangeListener {

    final WheelDateDialog dialog;

    YmdMonthChangeListener(WheelDateDialog dateDialog) {
        this.dialog = dateDialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.monthAdapter.getItemText(wheelView.getCurrentItem());
        dialog.monthText = item;
        dialog.highlightItem(item, dialog.monthAdapter);
        // Called only for its side effect of setting maxDay for currentYear and this month, for
        // example 29 for month 2 of a leap year, or today's day in the current month.
        dialog.getMonthIndex(Integer.parseInt(item));
        dialog.populateDays(dialog.maxDay);
        // A new adapter is built over the list that populateDays has just refilled.
        dialog.dayAdapter = new YmdWheelAdapter(dialog, dialog.context, dialog.dayItems, 0, dialog.selectedTextSize, dialog.unselectedTextSize);
        dialog.dayWheel.resetWheel();
        dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
        dialog.dayWheel.setCurrentItem(0);
        // Confirm reports the day the rebuilt wheel shows.
        dialog.dayText = (String) dialog.dayAdapter.getItemText(0);

    }
}
