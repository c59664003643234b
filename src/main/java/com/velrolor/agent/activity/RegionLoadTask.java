package com.velrolor.agent.activity;

import android.content.Context;

import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;
import com.velrolor.agent.widget.wheel.dialog.WheelStageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RegionLoadTask extends LoadingTask {
	final ActivateActivity activity;

	RegionLoadTask(ActivateActivity activateactivity,
			Context context1) {
		super(context1);
		activity = activateactivity;
	}

	private Void loadRegions() {
		try {
			if (activity.carBrands.size() != 0
					&& activity.carTypes.size() != 0) {
			} else {
				activity.carBrands.clear();
				activity.carTypes.clear();
				Iterator<Map.Entry<String, String>> iterator = activity.activateModel
						.getCarBrands().entrySet().iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					Map.Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					String value = entry.getValue();
					LinkedHashMap<String, String> map = activity.activateModel
							.getCarTypes(key);
					if (map != null && map.size() > 0) {
						activity.carBrands.put(key, value);
						activity.carTypes.put(key, map);
					}
				} while (true);
			}
		} catch (Exception e) {
			AppLog.error(ActivateActivity.TAG, e.getMessage());
			activity.carBrands.clear();
			activity.carTypes.clear();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadRegions();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		if (activity.carBrands.size() == 0
				|| activity.carTypes.size() == 0) {
			return;
		}
		LinkedHashMap<String, List<String>> linkedhashmap = new LinkedHashMap<String, List<String>>();
		String key;
		ArrayList<String> arraylist;
		LinkedHashMap<String, String> linkedhashmap1;
		for (Iterator<Map.Entry<String, String>> iterator = activity.carBrands
				.entrySet().iterator(); iterator.hasNext(); linkedhashmap
				.put(key, arraylist)) {
			Map.Entry<String, String> entry = iterator.next();
			key = (String) entry.getKey();
			linkedhashmap1 = activity.carTypes.get(key);
			arraylist = new ArrayList<String>();
			for (Iterator<Map.Entry<String, String>> iterator1 = linkedhashmap1
					.entrySet().iterator(); iterator1.hasNext(); arraylist
					.add(iterator1.next().getValue())) {
			}
		}

		WheelStageDialog wheelstagedialog = new WheelStageDialog(activity, "",
				linkedhashmap);
		wheelstagedialog.show();
		wheelstagedialog.setSelectListener(new RegionSelectListener(this));
	}
}
