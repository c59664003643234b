/*
 * A two-level picker dialog driven by an insertion-ordered map. The first wheel lists the map's
 * keys, and the second lists the values stored under the key at the first wheel's position.
 * onCreate fills both wheels starting at index 0. StageOneChangeListener rebuilds the second wheel
 * through updateStageTwo whenever the first wheel settles, and StageTwoChangeListener tracks the
 * second index. Confirm reports the pair of indexes, not the strings, to the
 * OnStageSelectListener.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  自定义两段选择对话框
 */
public final class WheelStageDialog extends Dialog implements View.OnClickListener
{
    private WheelView stageOneWheel;
    /**
     * Package-private so StageOneChangeListener can swap its adapter and rewind it.
     */
    WheelView stageTwoWheel;

    private View changeDateLayout;
    private View changeDateChildLayout;

    private TextView sureButton;
    private TextView cancelButton;
    private TextView titleView;

    StageWheelAdapter stageOneAdapter;
    StageWheelAdapter stageTwoAdapter;

    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    private List<String> stageOneItems = new ArrayList<>();
    /**
     * Cleared and refilled in place by updateStageTwo; each second-wheel adapter is built on this
     * same list.
     */
    List<String> stageTwoItems = new ArrayList<>();

    private String title;

    /**
     * The current selection as text and position; the indexes are what confirm reports, and
     * stageOneIndex picks the map entry in updateStageTwo.
     */
    String stageOneValue;
    String stageTwoValue;

    int stageOneIndex;
    int stageTwoIndex;

    private OnStageSelectListener selectListener;

    Context context;

    /**
     * Key order matters: the key at first-wheel position n must be the nth entry that
     * updateStageTwo walks, and insertion order gives both the same sequence.
     */
    private LinkedHashMap<String, List<String>> dataMap;

    public WheelStageDialog(Context context, String title, LinkedHashMap<String, List<String>> dataMap) {
        super(context, R.style.WheelDialog);
        this.context = context;
        this.title = title;
        this.dataMap = dataMap;
    }

    /**
     * Walks the entries up to the one at stageOneIndex, copies its list into stageTwoItems, and
     * resets the second selection to item 0. If the chosen list is empty, or the index runs past
     * the last entry, get(0) throws IndexOutOfBoundsException, so every value list needs at least
     * one item.
     */
    final void updateStageTwo() {
        stageTwoItems.clear();
        int index = 0;
        for (Map.Entry<String, List<String>> entry : dataMap.entrySet())
        {
            if (index == stageOneIndex) {
                stageTwoItems.addAll(entry.getValue());
                break;
            }
            ++index;
        }
        stageTwoIndex = 0;
        stageTwoValue = stageTwoItems.get(stageTwoIndex);
    }


    public final void setSelectListener(OnStageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Gives selectedTextSize to every item view whose text equals item and unselectedTextSize to
     * the rest; each item view must be a TextView for the cast to hold.
     */
    public final void highlightItem(String item, StageWheelAdapter adapter) {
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
     * Confirm reports both indexes, if a listener is set, and closes the dialog; cancel and the
     * outer layout close it, and a tap on the inner layout returns without closing.
     */
    @Override
    public final void onClick(View v) {
        if (v == sureButton) {
            if (selectListener != null) {
                selectListener.onStageSelected(stageOneIndex, stageTwoIndex);
            }
        } else if (v != cancelButton) {
            if (v == changeDateChildLayout) {
                return ;
            }
            dismiss();
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing one, and the calls made on it then throw.
        setContentView(R.layout.dialog_wheel_double_stage);
        stageOneWheel = (WheelView)findViewById(R.id.wv_1);
        stageTwoWheel = (WheelView)findViewById(R.id.wv_2);
        changeDateLayout = findViewById(R.id.layout_changeDate);
        changeDateChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView)findViewById(R.id.btn_sure);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(title);
        changeDateLayout.setOnClickListener(this);
        changeDateChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The first wheel shows the keys in map order; with an empty map, the get(0) below throws.
        for (Map.Entry<String, List<String>> entry : dataMap.entrySet())
        {
            stageOneItems.add(entry.getKey());
        }
        stageOneIndex = 0;
        stageOneValue = stageOneItems.get(stageOneIndex);
        stageOneAdapter = new StageWheelAdapter(this, context, stageOneItems, selectedTextSize, unselectedTextSize);
        stageOneWheel.resetWheel();
        stageOneWheel.setViewAdapter(stageOneAdapter);
        stageOneWheel.setCurrentItem(0);

        // Relies on stageOneIndex having just been set to 0, so the second wheel starts with the
        // first key's list.
        updateStageTwo();
        stageTwoAdapter = new StageWheelAdapter(this, context, stageTwoItems, selectedTextSize, unselectedTextSize);
        stageTwoWheel.resetWheel();
        stageTwoWheel.setViewAdapter(stageTwoAdapter);
        stageTwoWheel.setCurrentItem(0);

        stageOneWheel.addChangeListener(new StageOneChangeListener(this));
        stageOneWheel.addScrollListener(new StageOneScrollListener(this));

        stageTwoWheel.addChangeListener(new StageTwoChangeListener(this));
        stageTwoWheel.addScrollListener(new StageTwoScrollListener(this));
    }

}
