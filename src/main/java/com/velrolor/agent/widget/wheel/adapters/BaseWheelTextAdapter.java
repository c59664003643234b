/*
 * Supplies the TextViews a WheelView draws, with subclasses giving the item count and the text for
 * each index. getItem builds a view only when the wheel passes none, fixes its size by comparing
 * the index with currentIndex and records it in itemViews. It then sets the text on every call, so
 * a cached view always shows its own index's text. WheelView registers a DataSetObserver here, and
 * notifyDataChanged lets a subclass make the wheel clamp its current item and redraw.
 */
package com.velrolor.agent.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a WheelView. Each item is a TextView; the item at currentIndex starts at the
 * selected text size, the others at the unselected size. Every view it creates is kept, so the
 * dialogs can resize them (getItemViews).
 */
public abstract class BaseWheelTextAdapter
{
    protected Context context;

    /**
     * Read only when a view is created; later selection changes never update it, so resizing after
     * that is left to the dialogs.
     */
    private int currentIndex;
    private int selectedTextSize;
    private int unselectedTextSize;

    /**
     * Gets every TextView this adapter creates and is never emptied here, so
     * ListWheelDialog.highlightItem reaches each one.
     */
    private ArrayList<View> itemViews = new ArrayList<>();
    private ArrayList<DataSetObserver> observers = new ArrayList<>();

    protected BaseWheelTextAdapter(Context context, int currentIndex, int selectedTextSize, int unselectedTextSize) {
        this.context = context;
        this.currentIndex = currentIndex;
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The text size is set only when the view is created, so a later bind keeps what
     * highlightItem set.
     */
    public View getItem(int index, View view, ViewGroup root) {
        // The wheel passes its cached view for this index or null; anything that is neither a
        // TextView nor null throws ClassCastException here.
        TextView textView = (TextView) view;
        if (textView == null) {
            textView = new TextView(context);
            // The wheel measures and draws the view itself; TextView wants layout params all the same.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // One-argument setTextSize takes scaled pixels, so sizes such as 24 and 16 follow the
            // user's font scale.
            textView.setTextSize(index == currentIndex ? selectedTextSize : unselectedTextSize);
            itemViews.add(textView);
        }
        textView.setText(getItemText(index));
        return textView;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChanged() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
