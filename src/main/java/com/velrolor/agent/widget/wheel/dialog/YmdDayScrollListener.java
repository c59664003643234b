/*
 * While the day wheel of WheelDateDialog scrolls, enlarges the label under the current item and
 * shrinks the others.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmdDayScrollListener implements OnWheelScrollListener {
    final WheelDateDialog dialog;

    YmdDayScrollListener(WheelDateDialog dateDialog) {
        dialog = dateDialog;
    }

    @Override
    public final void onScrolled(WheelView wheelView) {
        dialog.highlightItem((String) dialog.dayAdapter.getItemText(wheelView.getCurrentItem()), dialog.dayAdapter);
    }
}
