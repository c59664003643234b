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
	public final void onStageSelected(int i, int j) {
		StringBuffer stringbuffer = new StringBuffer();
		int id = 0;
		for (Iterator<Map.Entry<String, String>> iterator = owner.activity.carBrands
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			if (id == i) {
				owner.activity.carBrand = entry.getKey();
				stringbuffer.append((String) entry.getValue());
				break;
			}
			id++;
		}

		int jd = 0;
		LinkedHashMap<String, String> linkedhashmap = owner.activity.carTypes
				.get(owner.activity.carBrand);
		for (Iterator<Map.Entry<String, String>> iterator1 = linkedhashmap
				.entrySet().iterator(); iterator1.hasNext();) {
			Map.Entry<String, String> entry1 = iterator1.next();
			if (jd == j) {
				owner.activity.carModel = entry1.getKey();
				stringbuffer.append(" ").append((String) entry1.getValue());
				break;
			}
			jd++;
		}

		AppLog.info(ActivateActivity.TAG, owner.activity.carBrand);
		AppLog.info(ActivateActivity.TAG, owner.activity.carModel);
		owner.activity.carTypeView.setText(stringbuffer.toString());
	}
}
