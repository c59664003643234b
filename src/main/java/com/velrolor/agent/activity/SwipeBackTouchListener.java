/*
 * Closes the activity on a rightward swipe. The down and up positions are stored on the
 * BaseActivity, and on release the horizontal move and the absolute vertical drift are converted
 * to dp. A move of more than 100 dp to the right with under 20 dp of drift calls finish. Returning
 * false leaves the event for the view to handle as well.
 */
package com.velrolor.agent.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.DensityUtil;

final class SwipeBackTouchListener implements View.OnTouchListener {
	final BaseActivity activity;

	SwipeBackTouchListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.downX = event.getX();
			activity.downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.upX = event.getX();
			activity.upY = event.getY();
			int moveX = DensityUtil.pxToDp(activity, activity.upX - activity.downX);
			int moveY = DensityUtil.pxToDp(activity, Math.abs(activity.upY - activity.downY));
			AppLog.info("", moveX + "," + moveY);
			if (moveX > 100 && moveY < 20) {
				activity.finish();
			}
		}
		return false;
	}
}
