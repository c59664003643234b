/*
 * Receives AlertDialog's positive and negative button clicks.
 */
package com.velrolor.agent.widget;

public interface AlertCallback {
	public void onPositiveClick();

	public void onNegativeClick();
}
