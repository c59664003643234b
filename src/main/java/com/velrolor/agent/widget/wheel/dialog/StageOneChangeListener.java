/*
 * Reacts when the first wheel of WheelStageDialog settles. It records the chosen text and index
 * and enlarges the matching label. It then rebuilds the second wheel from the newly chosen
 * stage-one entry and rewinds that wheel to its first item.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class StageOneChangeListener implements OnWheelChangeListener {
    final WheelStageDialog dialog;


    StageOneChangeListener(WheelStageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        String item = (String) dialog.stageOneAdapter.getItemText(wheelView.getCurrentItem());
        dialog.stageOneValue = item;
        dialog.stageOneIndex = wheelView.getCurrentItem();
        dialog.highlightItem(item, dialog.stageOneAdapter);

        // stageOneIndex must be set before this call, because updateStageTwo uses it to pick the
        // map entry.
        dialog.updateStageTwo();
        dialog.stageTwoAdapter = new StageWheelAdapter(dialog, dialog.context, dialog.stageTwoItems, dialog.selectedTextSize, dialog.unselectedTextSize);
        dialog.stageTwoWheel.resetWheel();
        dialog.stageTwoWheel.setViewAdapter(dialog.stageTwoAdapter);
        dialog.stageTwoWheel.setCurrentItem(0);
    }
}
