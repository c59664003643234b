package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

/**
 * Stores the chosen device index for the confirm callback.
 */
final class DeviceWheelChangeListener implements OnWheelChangeListener {
    final DeviceWheelDialog dialog;

    DeviceWheelChangeListener(DeviceWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        dialog.selectedIndex = wheelView.getCurrentItem();
        dialog.highlightItem((String) dialog.deviceAdapter.getItemText(wheelView.getCurrentItem()), dialog.deviceAdapter);
    }
}
