/*
 * When the year wheel of WheelYearMonthDialog settles, records the year, recomputes the month
 * limit for it, and rebuilds the month wheel starting at month 1.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmYearChangeListener implements OnWheelChangeListener {
    final WheelYearMonthDialog dialog;

    YmYearChangeListener(WheelYearMonthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.yearAdapter.getItemText(wheelView.getCurrentItem());
        dialog.selectedYear = item;
        dialog.highlightItem(item, dialog.yearAdapter);
        dialog.currentYear = Integer.parseInt(item);
        // Called only for its side effect of setting maxMonth, which populateMonths reads next:
        // the current year limits months to the current month, and any other year gives 12.
        dialog.getYearIndex(dialog.currentYear);
        dialog.populateMonths(dialog.maxMonth);
        // A new adapter is built over the list that populateMonths has just refilled.
        dialog.monthAdapter = new YmWheelAdapter(dialog, dialog.context, dialog.monthItems, 0, dialog.selectedTextSize, dialog.unselectedTextSize);
        dialog.monthWheel.resetWheel();
        dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
        dialog.monthWheel.setCurrentItem(0);
        // Confirm reports the month the rebuilt wheel shows.
        dialog.selectedMonth = (String) dialog.monthAdapter.getItemText(0);
    }
}
