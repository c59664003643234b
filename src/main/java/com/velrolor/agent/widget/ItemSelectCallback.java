/*
 * Receives the item string the user picked in a ListDialog.
 */
package com.velrolor.agent.widget;

public interface ItemSelectCallback {
	void onItemSelected(String item);
}
