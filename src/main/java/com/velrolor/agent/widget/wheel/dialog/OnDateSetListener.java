/*
 * Callback WheelDatePickerDialog calls on confirm with the year the wheel shows.
 */
package com.velrolor.agent.widget.wheel.dialog;

/**
 * Year arrives as a four-digit string, for example "2015".
 */
public interface OnDateSetListener
{
    void onDateSet(String year); // 选择年份回调方法
}
