package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

/**
 * Stores the picked year for the confirm callback.
 */
final class DatePickerYearChangeListener implements OnWheelChangeListener {
    final WheelDatePickerDialog dialog;

    DatePickerYearChangeListener(WheelDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.yearAdapter.getItemText(wheelView.getCurrentItem());
        dialog.selectedYear = item;
        dialog.highlightItem(item, dialog.yearAdapter);
    }
}
