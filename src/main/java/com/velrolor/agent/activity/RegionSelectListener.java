/*
 * Turns the two wheel indexes chosen in the dialog back into a brand key and a car-type key on
 * ActivateActivity. It shows the brand and type labels, joined by a space, in carTypeView. It
 * walks carBrands, then that brand's types, in iteration order, matching how RegionLoadTask built
 * the wheels. For example, indexes 1 and 0 pick the second brand and that brand's first type.
 */
package com.velrolor.agent.activity;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.wheel.dialog.OnStageSelectListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class RegionSelectListener implements OnStageSelectListener {
	final RegionLoadTask owner;

	RegionSelectListener(RegionLoadTask task) {
		owner = task;
	}

	@Override
	public final void onStageSelected(int stageOneIndex, int stageTwoIndex) {
		StringBuffer label = new StringBuffer();
		int brandIndex = 0;
		for (Iterator<Map.Entry<String, String>> iterator = owner.activity.carBrands
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			if (brandIndex == stageOneIndex) {
				owner.activity.carBrand = entry.getKey();
				label.append(entry.getValue());
				break;
			}
			brandIndex++;
		}

		int typeIndex = 0;
		LinkedHashMap<String, String> types = owner.activity.carTypes
				.get(owner.activity.carBrand);
		for (Iterator<Map.Entry<String, String>> typeIterator = types
				.entrySet().iterator(); typeIterator.hasNext();) {
			Map.Entry<String, String> typeEntry = typeIterator.next();
			if (typeIndex == stageTwoIndex) {
				owner.activity.carModel = typeEntry.getKey();
				label.append(" ").append(typeEntry.getValue());
				break;
			}
			typeIndex++;
		}

		AppLog.info(ActivateActivity.TAG, owner.activity.carBrand);
		AppLog.info(ActivateActivity.TAG, owner.activity.carModel);
		owner.activity.carTypeView.setText(label.toString());
	}
}
