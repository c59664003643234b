/*
 * When the year wheel of WheelDateDialog settles, records the year and rebuilds the month wheel
 * under that year's limit, starting at month 1. It then rebuilds the day wheel for that month
 * through the month listener.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmdYearChangeListener implements OnWheelChangeListener {
    final WheelDateDialog dialog;

    YmdYearChangeListener(WheelDateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.yearAdapter.getItemText(wheelView.getCurrentItem());
        dialog.yearText = item;
        dialog.highlightItem(item, dialog.yearAdapter);
        // Must be set before the month listener runs below, because that listener's day count is
        // computed for currentYear.
        dialog.currentYear = Integer.parseInt(item);
        // Called only for its side effect of setting maxMonth, which populateMonths reads next.
        dialog.getYearIndex(dialog.currentYear);
        dialog.populateMonths(dialog.maxMonth);
        dialog.monthAdapter = new YmdWheelAdapter(dialog, dialog.context, dialog.monthItems, 0 , dialog.selectedTextSize, dialog.unselectedTextSize);
        dialog.monthWheel.resetWheel();
        dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
        dialog.monthWheel.setCurrentItem(0);
        // Takes the first month's text and rebuilds the days for it, as a month change does.
        new YmdMonthChangeListener(dialog).onChanged(dialog.monthWheel);
    }
}
