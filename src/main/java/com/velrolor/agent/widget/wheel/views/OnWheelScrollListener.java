/*
 * Callback WheelView calls with itself on every touch release or cancel.
 */
package com.velrolor.agent.widget.wheel.views;

/**
 * Told when a touch scroll of the wheel has settled on an item.
 */
public interface OnWheelScrollListener
{
    void onScrolled(WheelView wheel);
}
