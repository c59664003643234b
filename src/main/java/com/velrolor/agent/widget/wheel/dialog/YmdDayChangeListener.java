/*
 * When the day wheel of WheelDateDialog settles, enlarges the day's label and stores its text as
 * the day that confirm reports.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class YmdDayChangeListener implements OnWheelChangeListener {
    final WheelDateDialog dialog;

    YmdDayChangeListener(WheelDateDialog dateDialog) {
        dialog = dateDialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.dayAdapter.getItemText(wheelView.getCurrentItem());
        dialog.highlightItem(item, dialog.dayAdapter);
        dialog.dayText = item;
    }
}
