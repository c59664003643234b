/*
 * Reacts to a wheel selection by hiding the tip text, showing the device text, and passing the
 * params entry stored under the selected index to showDevice. The index matches the key
 * DeviceListTask used when it filled params.
 */
package com.velrolor.agent.activity;

import android.view.View;

import java.util.Map;

import com.velrolor.agent.widget.wheel.dialog.OnWheelSelectListener;

final class DeviceSelectListener implements OnWheelSelectListener {
	
	DeviceSelectListener(DeviceListTask deviceListTask) {
		this.owner = deviceListTask;
	}

	final DeviceListTask owner;
	
	@Override
	public final void onSelected(int selectedIndex) {
		if (this.owner.activity.devTipText.getVisibility() == View.VISIBLE) {
			this.owner.activity.devTipText.setVisibility(View.GONE);
		}
		if (this.owner.activity.devText.getVisibility() == View.GONE) {
			this.owner.activity.devText.setVisibility(View.VISIBLE);
		}

		ProductBuyActivity.showDevice(this.owner.activity, (Map<String, Object>)this.owner.activity.params.get(selectedIndex));
	}
}
