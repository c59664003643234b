/*
 * Callback interface that receives a chosen year and month as two strings.
 */
package com.velrolor.agent.widget.wheel.dialog;

public interface OnYmSelectListener
{
    void onYmSelected(String year, String month); // 选择日期回调方法
}
