/*
 * Callback interface that receives a chosen year, month and day as strings.
 */
package com.velrolor.agent.widget.wheel.dialog;

public interface OnYmdSelectListener
{
    void onYmdSelected(String year, String month, String day);
}
