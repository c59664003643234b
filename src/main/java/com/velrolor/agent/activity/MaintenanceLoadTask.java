/*
 * Fetches maintenance page records for a VIN through VehicleApi. It passes each record's page
 * number, page size and total to CarMaintenanceInfoActivity.showMaintenance. A null or empty VIN
 * skips the request, and any exception also yields null; in both cases the load_error toast is
 * shown.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.model.PageInfo;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class MaintenanceLoadTask extends LoadingTask {
	final CarMaintenanceInfoActivity activity;
	private String vin;

	public MaintenanceLoadTask(CarMaintenanceInfoActivity activity, Context context, String vin) {
		super(context);
		this.activity = activity;
		this.vin = vin;
	}

	private List<PageInfo> loadMaintenanceItems() {
		try {
			// StringUtils.isNotEmpty rejects both null and the empty string, so no request is sent
			// without a VIN.
			if (StringUtils.isNotEmpty(vin)) {
				VehicleApi vehicleApi = new VehicleApi();
				return vehicleApi.getCarMainTains(vin);
			}
		} catch (Exception e) {
			AppLog.error(CarMaintenanceInfoActivity.className, e.getMessage());
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadMaintenanceItems();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object object) {
		List<PageInfo> pageInfos = (List<PageInfo>) object;
		super.onPostExecute(pageInfos);
		if (pageInfos == null) {
			Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show();
		} else {
			// An empty list shows nothing and raises no toast, because only null counts as a
			// failure.
			for (PageInfo pageInfo : pageInfos) {
				CarMaintenanceInfoActivity.showMaintenance(activity, pageInfo.getPageNo(), pageInfo.getPageSize(), pageInfo.getTotal());
			}
		}
	}
}
