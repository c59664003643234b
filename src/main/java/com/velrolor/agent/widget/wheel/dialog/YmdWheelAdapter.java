/*
 * Text adapter for WheelDateDialog's wheels. It keeps a reference to a list shared with the dialog
 * instead of copying it, and takes its item count and text from that list. Refilling the list in
 * place therefore changes what this adapter reports, and the dialog builds a new adapter after
 * each refill.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.agent.widget.wheel.adapters.BaseWheelTextAdapter;

import java.util.ArrayList;

final class YmdWheelAdapter extends BaseWheelTextAdapter {
    final WheelDateDialog dialog;
    ArrayList<String> items;

    protected YmdWheelAdapter(WheelDateDialog dialog,Context context, ArrayList<String> items, int currentIndex, int selectedTextSize, int unselectedTextSize) {
        super(context, currentIndex, selectedTextSize, unselectedTextSize);
        this.dialog = dialog;
        this.items = items;
        // Runs after items is assigned, because the super constructor runs before the fields are
        // set.
        notifyDataChanged();
    }

    @Override
    public final View getItem(int index, View view, ViewGroup root) {
        return super.getItem(index, view, root);
    }

    @Override
    protected final CharSequence getItemText(int index) {
        // Appending "" yields a String, so callers can cast the result to String; an index outside
        // the list throws IndexOutOfBoundsException.
        return items.get(index) + "";
    }

    @Override
    public final int getItemsCount() {
        return items.size();
    }
}
