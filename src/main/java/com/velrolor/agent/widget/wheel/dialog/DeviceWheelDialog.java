/*
 * Single-wheel picker of device names: ListWheelDialog shows the list on wv_1 of the double-stage
 * layout and hides wv_2, and on confirm it calls onConfirm here, which hands the position to the
 * listener.
 */
package com.velrolor.agent.widget.wheel.dialog;

import android.content.Context;

import com.velrolor.agent.R;

import java.util.List;

/**
 *  自定义单列选择对话框（设备）
 */
public final class DeviceWheelDialog extends ListWheelDialog
{
    private OnWheelSelectListener selectListener;

    /**
     * devices needs at least one item. The wheel opens at the first one.
     */
    public DeviceWheelDialog(Context context, String title, List<String> devices) {
        super(context, R.layout.dialog_wheel_double_stage, R.id.wv_1, R.id.wv_2, title, devices);
    }

    public final void setListener(OnWheelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The listener receives the position of the chosen device in the list.
     */
    @Override
    final void onConfirm(int index) {
        // With no listener set, confirm only dismisses the dialog.
        if (selectListener != null) {
            selectListener.onSelected(index);
        }
    }
}
