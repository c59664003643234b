/*
 * Records the settled item of WheelStageDialog's second wheel, both its text and its index, and
 * enlarges its label. That index is what the confirm button reports through onStageSelected.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class StageTwoChangeListener implements OnWheelChangeListener {
    final WheelStageDialog dialog;

    StageTwoChangeListener(WheelStageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.stageTwoAdapter.getItemText(wheelView.getCurrentItem());
        dialog.stageTwoValue = item;
        dialog.stageTwoIndex = wheelView.getCurrentItem();
        dialog.highlightItem(item, dialog.stageTwoAdapter);
    }
}
