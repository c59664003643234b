/*
 * Builds the brand and car-type choices for the activation screen and shows them in a two-level
 * wheel dialog. In the background it fills the activity's carBrands and carTypes maps from
 * activateModel, keeping only brands that have at least one type. On the UI thread it turns those
 * maps into a map from brand key to a list of type names. It then opens a WheelStageDialog wired
 * to RegionSelectListener.
 */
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

	RegionLoadTask(ActivateActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	private Void loadRegions() {
		try {
			// When both maps are already filled, they are reused as they are and activateModel is
			// not queried again.
			if (activity.carBrands.size() != 0
					&& activity.carTypes.size() != 0) {
			} else {
				// Both maps are cleared together so they stay in step even if only one of them
				// held entries.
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
					LinkedHashMap<String, String> types = activity.activateModel
							.getCarTypes(key);
					// Brands whose type map is null or empty are skipped, so every kept brand has
					// a non-empty list for the second wheel.
					if (types != null && types.size() > 0) {
						activity.carBrands.put(key, value);
						activity.carTypes.put(key, types);
					}
				} while (true);
			}
		} catch (Exception e) {
			AppLog.error(ActivateActivity.TAG, e.getMessage());
			// On failure both maps are emptied, so the size check in onPostExecute returns before
			// any dialog is built from partial data.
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
		super.onPostExecute(obj);
		if (activity.carBrands.size() == 0
				|| activity.carTypes.size() == 0) {
			return;
		}
		// A LinkedHashMap keeps the order in which carBrands is iterated. RegionSelectListener
		// repeats that iteration to turn the first wheel index back into a brand.
		LinkedHashMap<String, List<String>> typeNamesByBrand = new LinkedHashMap<String, List<String>>();
		String key;
		ArrayList<String> typeNames;
		LinkedHashMap<String, String> types;
		// The loop's update clause stores each brand's list after the body builds it; the empty
		// inner loop adds each type's display value in its own update clause.
		for (Iterator<Map.Entry<String, String>> iterator = activity.carBrands
				.entrySet().iterator(); iterator.hasNext(); typeNamesByBrand
				.put(key, typeNames)) {
			Map.Entry<String, String> entry = iterator.next();
			key = entry.getKey();
			types = activity.carTypes.get(key);
			typeNames = new ArrayList<String>();
			for (Iterator<Map.Entry<String, String>> typeIterator = types
					.entrySet().iterator(); typeIterator.hasNext(); typeNames
					.add(typeIterator.next().getValue())) {
			}
		}

		WheelStageDialog dialog = new WheelStageDialog(activity, "",
				typeNamesByBrand);
		dialog.show();
		dialog.setSelectListener(new RegionSelectListener(this));
	}
}
