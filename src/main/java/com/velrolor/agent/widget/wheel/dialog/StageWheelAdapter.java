package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.agent.widget.wheel.adapters.BaseWheelTextAdapter;

import java.util.List;

/**
 * Holds the dialog's list by reference. updateStageTwo refills that list, so a new adapter is
 * created after each refill. Both wheels open at their first item.
 */
final class StageWheelAdapter extends BaseWheelTextAdapter {
    final WheelStageDialog dialog;
    List<String> items;

    protected StageWheelAdapter(WheelStageDialog dialog, Context context, List<String> items, int selectedTextSize, int unselectedTextSize) {
        super(context, 0, selectedTextSize, unselectedTextSize);
        this.dialog = dialog;
        this.items = items;
        notifyDataChanged();
    }

    @Override
    public final View getItem(int index, View view, ViewGroup root) {
        return super.getItem(index, view, root);
    }

    @Override
    protected final CharSequence getItemText(int index) {
        return items.get(index) + "";
    }

    @Override
    public final int getItemsCount() {
        return items.size();
    }
}
