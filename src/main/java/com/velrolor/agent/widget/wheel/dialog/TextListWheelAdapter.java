/*
 * Maps a list of strings onto BaseWheelTextAdapter: the count is the list's size, and the text of
 * an index is the element there, read from the live list on every bind.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;

import com.velrolor.agent.widget.wheel.adapters.BaseWheelTextAdapter;

import java.util.List;

/**
 * The items of a wheel (ListWheelDialog, WheelStageDialog's StageWheelAdapter), held by reference.
 */
class TextListWheelAdapter extends BaseWheelTextAdapter {
    List<String> items;

    TextListWheelAdapter(Context context, List<String> items, int currentIndex, int selectedTextSize, int unselectedTextSize) {
        super(context, currentIndex, selectedTextSize, unselectedTextSize);
        this.items = items;
        notifyDataChanged();
    }

    @Override
    protected final CharSequence getItemText(int index) {
        // Concatenating with an empty string turns a null element into the text null instead of
        // throwing.
        return items.get(index) + "";
    }

    @Override
    public final int getItemsCount() {
        return items.size();
    }
}
