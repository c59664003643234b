/*
 * While the second wheel of WheelStageDialog scrolls, enlarges the label under the current item
 * and shrinks the others, leaving the stored selection untouched.
 */
package com.velrolor.agent.widget.wheel.dialog;

import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

final class StageTwoScrollListener implements OnWheelScrollListener {
    final WheelStageDialog dialog;

    StageTwoScrollListener(WheelStageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScrolled(WheelView wheelView) {
        dialog.highlightItem((String) dialog.stageTwoAdapter.getItemText(wheelView.getCurrentItem()), dialog . stageTwoAdapter);
    }
}
