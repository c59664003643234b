package com.velrolor.agent.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.DensityUtil;

final class SwipeBackTouchListener implements View.OnTouchListener {
	final BaseActivity activity;

	SwipeBackTouchListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == 0) {
			activity.downX = motionevent.getX();
			activity.downY = motionevent.getY();
		}
		if (motionevent.getAction() == 1) {
			activity.upX = motionevent.getX();
			activity.upY = motionevent.getY();
			int i = DensityUtil.pxToDp(activity, activity.upX - activity.downX);
			int j = DensityUtil.pxToDp(activity, Math.abs(activity.upY - activity.downY));
			AppLog.info("", i + "," + j);
			if (i > 100 && j < 20) {
				activity.finish();
			}
		}
		return false;
	}
}
