/*
 * Callback WheelView calls with itself; the new position comes from getCurrentItem.
 */
package com.velrolor.agent.widget.wheel.views;

/**
 * Told when the wheel's current item changes, after a touch scroll settles or on setCurrentItem.
 */
public interface OnWheelChangeListener
{
    void onChanged(WheelView wheel);
}
