/*
 * Records which amount box was tapped last by copying its position tag into the adapter when the
 * finger lifts. It returns false so that the EditText still handles the touch itself.
 */
package com.velrolor.agent.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 记录被点击的数量输入框所在位置.
 */
final class ProductTouchListener implements View.OnTouchListener {
	final BuyProductAdapter adapter;

	ProductTouchListener(BuyProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusedPosition = (Integer) v.getTag();
		}
		return false;
	}
}
