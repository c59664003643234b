/*
 * Base class for the app's screens. It registers each screen with AppManager on create and removes
 * it on destroy, hides the title bar, and makes back and a rightward swipe close the screen. On
 * every resume it walks the whole view tree and gives each ScrollView and XListView a
 * SwipeBackTouchListener. The last touch-down and touch-up coordinates are kept in package-visible
 * fields.
 */
package com.velrolor.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.util.DensityUtil;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity  extends Activity  {
	
	/**
	 * onTouchEvent writes these; they are package-visible, so other classes in the package can
	 * read them.
	 */
	float downX = 0;
	float upX = 0;
	float downY = 0;
	float upY = 0;

	/**
	 * 查找指定类名的对象
	 * 
	 * @param parentView
	 * @param cls
	 * @return
	 */
	private List<View> findChildrenOfClass(View parentView, Class<?> cls) {
		List<View> matches = new ArrayList<View>();
		if (parentView instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) parentView;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				// Only an exact class match is collected, so subclasses of the given class are
				// skipped; the search still goes down into matched children.
				if (child.getClass().equals(cls)) {
					matches.add(child);
				}
				List<View> subViews = findChildrenOfClass(child, cls);
				matches.addAll(subViews);
			}
		}
		return matches;
	}

	/**
	 * 在用户当前的Activity中查找指定类名的对象
	 * 
	 * @param cls
	 * @return
	 */
	private List<View> findViewsOfClass(Class<?> cls) {
		return findChildrenOfClass(getWindow().getDecorView(), cls);
	}

	
	@SuppressLint("ClickableViewAccessibility")
	private void attachTouchListener(View view) {
		view.setOnTouchListener(new SwipeBackTouchListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		// requestWindowFeature must come before content is set; subclasses call setContentView
		// after super.onCreate, which keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.removeActivity(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		try {
			// This runs on every resume, and setOnTouchListener replaces any listener attached on
			// an earlier resume.
			List<View> scrollViews = findViewsOfClass(ScrollView.class);
			if (scrollViews.size() > 0) {
				for (View view : scrollViews) {
					attachTouchListener(view);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			List<View> listViews = findViewsOfClass(XListView.class);
			if (listViews.size() > 0) {
				for (View view : listViews) {
					attachTouchListener(view);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX(); 
			downY = event.getY();
		}
		if(event.getAction() == MotionEvent.ACTION_UP) {  
			upX = event.getX(); 
			upY = event.getY();
			// The horizontal move keeps its sign, so only rightward swipes count. For example,
			// 150dp right and 10dp down finishes the screen, while any leftward swipe is negative
			// and never does.
			int moveX =  DensityUtil.pxToDp(this, upX - downX);
			int moveY = DensityUtil.pxToDp(this, Math.abs(upY - downY));
			AppLog.info("滑动", moveX + "," + moveY);
			if(moveX > 100 && moveY < 20) {
				finish();
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			// The shared back area is wired on each focus gain; screens whose layout lacks it are
			// skipped.
			View backView = findViewById(R.id.common_back_layout);
			if(backView != null) {
				backView.setOnClickListener(new FinishClickListener(this));
			}
		}
	}
}
