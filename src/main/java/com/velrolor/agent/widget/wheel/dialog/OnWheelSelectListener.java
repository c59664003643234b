/*
 * Callback DeviceWheelDialog calls on confirm with the shown position.
 */
package com.velrolor.agent.widget.wheel.dialog;

/**
 * Receives the position of the chosen item in the dialog's list.
 */
public interface OnWheelSelectListener
{
    void onSelected(int selectedIndex); // 选择回调方法
}
