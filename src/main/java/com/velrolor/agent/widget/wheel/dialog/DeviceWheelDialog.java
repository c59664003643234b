package com.velrolor.agent.widget.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.R;
import com.velrolor.agent.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 *  自定义单列选择对话框（设备）
 */
public final class DeviceWheelDialog extends Dialog implements View.OnClickListener
{
    /**
     * One wheel listing the device names. It uses the two-stage layout with the second wheel
     * hidden.
     */
    private WheelView deviceWheel;

    private View changeDateLayout;
    private View changeDateChildLayout;

    private TextView sureButton;
    private TextView cancelButton;
    private TextView titleView;

    TextListWheelAdapter deviceAdapter;

    int selectedTextSize = 24;
    int unselectedTextSize = 16;

    private List<String> deviceItems;

    private String title;

    /**
     * Position of the chosen device in the list. This is what the listener receives.
     */
    int selectedIndex;

    private OnWheelSelectListener selectListener;

    Context context;

    /**
     * devices needs at least one item. The wheel opens at the first one.
     */
    public DeviceWheelDialog(Context context, String title, List<String> devices) {
        super(context, R.style.WheelDialog);
        this.context = context;
        this.title = title;
        this.deviceItems = devices;
    }

    public final void setListener(OnWheelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Enlarges every item view whose text equals item and shrinks the rest. Each item view must be
     * a TextView.
     */
    public final void highlightItem(String item, TextListWheelAdapter adapter) {
        ArrayList<View> list = adapter.getItemViews();
        int count = list.size();
        for(int iterator=0;iterator<count;iterator++) {
            TextView textView = (TextView)list.get(iterator);
            if(item.equals(textView.getText().toString())) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * Confirm reports the index and then dismisses. Taps on the child layout keep the dialog open,
     * and every other registered view dismisses.
     */
    @Override
    public final void onClick(View v) {
        if (v == changeDateChildLayout) {
            return ;
        }
        if (v == sureButton && selectListener != null) {
            selectListener.onSelected(selectedIndex);
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_wheel_double_stage);
        deviceWheel = (WheelView)findViewById(R.id.wv_1);
        findViewById(R.id.wv_2).setVisibility(View.GONE);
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

        selectedIndex = 0;
        deviceAdapter = new TextListWheelAdapter(context, deviceItems, 0, selectedTextSize, unselectedTextSize);
        deviceWheel.resetWheel();
        deviceWheel.setViewAdapter(deviceAdapter);
        deviceWheel.setCurrentItem(0);

        // Listeners are attached only after the wheel is positioned.
        deviceWheel.addChangeListener(new DeviceWheelChangeListener(this));
        deviceWheel.addScrollListener(new DeviceWheelScrollListener(this));
    }
}
