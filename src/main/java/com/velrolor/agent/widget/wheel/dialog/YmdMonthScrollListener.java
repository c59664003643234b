/*
 * While the month wheel of WheelDateDialog scrolls, enlarges the label under the current item and
 * shrinks the others.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmdMonthScrollListener implements OnWheelScrollListener {
    final WheelDateDialog dialog;

    YmdMonthScrollListener(WheelDateDialog dateDialog) {
        this.dialog=dateDialog;
    }

    @Override
    public final void onScrolled(WheelView wheelView) {
        dialog.highlightItem((String) dialog.monthAdapter.getItemText(wheelView.getCurrentItem()), dialog.monthAdapter);
    }
}
