/*
 * Receives InputDialog's clicks; callers read the text through the dialog's getters.
 */
package com.velrolor.agent.widget;

public interface InputCallback {
	public void onPositiveClick();

	public void onNegativeClick();
}
