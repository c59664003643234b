/*
 * While the month wheel of WheelYearMonthDialog scrolls, enlarges the label under the current item
 * and shrinks the others.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmMonthScrollListener implements OnWheelScrollListener {
    final WheelYearMonthDialog dialog;
    YmMonthScrollListener(WheelYearMonthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrolled(WheelView view) {
        dialog.highlightItem((String) dialog.monthAdapter.getItemText(view.getCurrentItem()), dialog.monthAdapter);
    }
}
