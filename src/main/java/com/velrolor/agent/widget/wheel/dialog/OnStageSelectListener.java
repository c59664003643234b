/*
 * Callback for a two-wheel pick, called with one position for each wheel.
 */
package com.velrolor.agent.widget.wheel.dialog;

/**
 * Receives the positions of the two wheels, in the order of the dialog's map and of the chosen
 * key's list.
 */
public interface OnStageSelectListener
{
    void onStageSelected(int stageOneIndex, int stageTwoIndex); // 选择回调方法
}
