package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

/**
 * Only resizes the item under the selector while scrolling. The index is set on change, not here.
 */
final class DeviceWheelScrollListener implements OnWheelScrollListener {
    final DeviceWheelDialog dialog;

    DeviceWheelScrollListener(DeviceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrolled(WheelView wheelView) {
        dialog.highlightItem((String) dialog.deviceAdapter.getItemText(wheelView.getCurrentItem()), dialog.deviceAdapter);
    }
}
