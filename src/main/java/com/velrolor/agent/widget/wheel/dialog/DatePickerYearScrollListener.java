package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

/**
 * Only resizes the item under the selector while scrolling. selectedYear is set on change, not
 * here.
 */
final class DatePickerYearScrollListener implements OnWheelScrollListener {
    final WheelDatePickerDialog dialog;

    DatePickerYearScrollListener(WheelDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrolled(WheelView wheelView) {
        dialog.highlightItem((String) dialog.yearAdapter.getItemText(wheelView.getCurrentItem()), dialog.yearAdapter);
    }
}
