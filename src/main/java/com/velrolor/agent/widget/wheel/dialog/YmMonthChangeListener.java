/*
 * When the month wheel of WheelYearMonthDialog settles, stores the item's text as the month that
 * confirm reports and enlarges that item's label.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmMonthChangeListener implements OnWheelChangeListener {

    final WheelYearMonthDialog dialog;

    YmMonthChangeListener(WheelYearMonthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.monthAdapter.getItemText(wheelView.getCurrentItem());
        dialog.selectedMonth = item;
        dialog.highlightItem(item, dialog.monthAdapter);
        dialog.getMonthIndex(Integer.parseInt(item));
    }
}
