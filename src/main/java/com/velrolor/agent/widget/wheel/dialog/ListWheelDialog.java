/*
 * Base of the one-wheel pickers. The constructor only stores the layout, the two wheel ids, the
 * title and the item list. onCreate inflates the layout, hides the second wheel, wires the click
 * targets and puts a TextListWheelAdapter on the first wheel at selectedIndex, so subclasses may
 * set selectedIndex before the dialog is shown. Once the listeners are attached, wheel changes
 * update selectedIndex, and every change or settled scroll resizes the texts through
 * highlightItem. Confirm hands selectedIndex to the subclass's onConfirm before dismissing.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.widget.wheel.views.OnWheelChangeListener;
import com.velrolor.agent.widget.wheel.views.OnWheelScrollListener;
import com.velrolor.agent.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 *  单列选择对话框：one wheel of texts in a two-wheel layout with the other wheel hidden
 *  (DeviceWheelDialog, WheelDatePickerDialog).
 */
abstract class ListWheelDialog extends Dialog implements View.OnClickListener, OnWheelChangeListener, OnWheelScrollListener
{
    private final int layoutId;
    private final int wheelId;
    private final int hiddenWheelId;

    /**
     * Shown in tv_title when not null; the layout must then hold tv_title.
     */
    private final String title;

    /**
     * Shared by reference with the adapter and read by subclasses in onConfirm, so a position from
     * the wheel indexes straight into it.
     */
    final List<String> items;

    /**
     * Clicks on this inner layout are swallowed in onClick, so taps on the dialog's content don't
     * close it, while taps on the outer layout_changeDate do.
     */
    private View changeDateChildLayout;
    private TextView sureButton;

    TextListWheelAdapter adapter;

    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    /**
     * Position of the item the wheel shows. The wheel opens at it, and confirm reports it.
     */
    int selectedIndex;

    ListWheelDialog(Context context, int layoutId, int wheelId, int hiddenWheelId, String title, List<String> items) {
        super(context, R.style.WheelDialog);
        this.layoutId = layoutId;
        this.wheelId = wheelId;
        this.hiddenWheelId = hiddenWheelId;
        this.title = title;
        this.items = items;
    }

    /**
     * Called by confirm with the position of the item shown.
     */
    abstract void onConfirm(int index);

    /**
     * Enlarges every item view whose text equals item and shrinks the rest. Each item view must be
     * a TextView.
     */
    final void highlightItem(String item) {
        // adapter is made in onCreate, so this must not run before the dialog is created. Matching
        // is by text: with items A, B, A and item A, both A views grow. item must not be null.
        ArrayList<View> list = adapter.getItemViews();
        int count = list.size();
        for(int i=0;i<count;i++) {
            TextView textView = (TextView)list.get(i);
            if(item.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * Confirm reports the shown item and then dismisses. Taps on the child layout keep the dialog
     * open, and every other registered view dismisses.
     */
    @Override
    public final void onClick(View v) {
        if (v == changeDateChildLayout) {
            return ;
        }
        if (v == sureButton) {
            // Confirm reports before dismiss, so the listener runs while the dialog is still
            // showing.
            onConfirm(selectedIndex);
        }
        dismiss();
    }

    @Override
    public final void onChanged(WheelView wheelView) {
        selectedIndex = wheelView.getCurrentItem();
        highlightItem(items.get(selectedIndex));
    }

    /**
     * Only resizes the item under the selector while scrolling. The index is set on change.
     */
    @Override
    public final void onScrolled(WheelView wheelView) {
        highlightItem(items.get(wheelView.getCurrentItem()));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(layoutId);
        WheelView wheel = (WheelView)findViewById(wheelId);
        // The layout must hold hiddenWheelId, or this throws NullPointerException.
        findViewById(hiddenWheelId).setVisibility(View.GONE);
        changeDateChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView)findViewById(R.id.btn_sure);
        if (title != null) {
            ((TextView)findViewById(R.id.tv_title)).setText(title);
        }
        findViewById(R.id.layout_changeDate).setOnClickListener(this);
        changeDateChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Passing selectedIndex lets the adapter give the starting item's view the selected size
        // when it is first built.
        adapter = new TextListWheelAdapter(getContext(), items, selectedIndex, selectedTextSize, unselectedTextSize);
        wheel.resetWheel();
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(selectedIndex);
        // Read back because setCurrentItem clamps: selectedIndex 12 on 10 items becomes 9, and on
        // an empty list setCurrentItem returns early and this reads the 0 set by resetWheel.
        selectedIndex = wheel.getCurrentItem();

        // Listeners are attached only after the wheel is positioned.
        wheel.addChangeListener(this);
        wheel.addScrollListener(this);
    }
}
