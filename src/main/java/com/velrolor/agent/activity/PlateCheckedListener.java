/*
 * Switch listener for the coupon row. When checked, it shows presentsLayout and gives couponLayout
 * the form_center_bg background. When unchecked, it switches to form_button_bg, clears moneyInput
 * and hides presentsLayout with GONE, so the layout takes no space.
 */
package com.velrolor.agent.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.velrolor.agent.R;

final class PlateCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ActivateActivity activity;

	PlateCheckedListener(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.presentsLayout.setVisibility(View.VISIBLE);
			activity.couponLayout
					.setBackgroundResource(R.drawable.form_center_bg);
		} else {
			activity.couponLayout
					.setBackgroundResource(R.drawable.form_button_bg);
			activity.moneyInput.setText("");
			activity.presentsLayout.setVisibility(View.GONE);
		}
	}
}
