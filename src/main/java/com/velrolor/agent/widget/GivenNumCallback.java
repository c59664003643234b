/*
 * Receives GivenNumDialog's clicks; the positive click carries the entered text.
 */
package com.velrolor.agent.widget;

public interface GivenNumCallback {
	public void onPositiveClick(String givenNum);

	public void onNegativeClick();
}
