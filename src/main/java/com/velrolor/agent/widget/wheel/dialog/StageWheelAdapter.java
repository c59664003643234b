/*
 * A TextListWheelAdapter fixed to start at index 0 that also keeps the WheelStageDialog it belongs
 * to in a package-visible field.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;

import java.util.List;

/**
 * Holds the dialog's list by reference. updateStageTwo refills that list, so a new adapter is
 * created after each refill. Both wheels open at their first item.
 */
final class StageWheelAdapter extends TextListWheelAdapter {
    final WheelStageDialog dialog;

    protected StageWheelAdapter(WheelStageDialog dialog, Context context, List<String> items, int selectedTextSize, int unselectedTextSize) {
        // 0 is the currentIndex, so the first item's view is built at the selected size.
        super(context, items, 0, selectedTextSize, unselectedTextSize);
        this.dialog = dialog;
    }
}
