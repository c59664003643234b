/*
 * Fetches one page of service work items for HomeFragment in the background and merges it on the
 * UI thread. The background step turns the JSON page into ItemSettings rows and updates the
 * fragment's totalCount and loadedCount. onPostExecute then either toasts a failure, or clears the
 * rows on page 1, appends the new ones, updates the badge and load-more state, and advances the
 * page.
 */
package com.velrolor.agent.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.apache.commons.lang3.ObjectUtils;
import com.velrolor.agent.model.ItemSettings;
import com.velrolor.agent.service.HomeRepository;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServiceListTask extends AsyncTask {
	final HomeFragment owner;

	// Set in the background thread; the error toast is shown on the UI thread
	private boolean loadFailed;

	public ServiceListTask(HomeFragment homeFragment) {
		super();
		owner = homeFragment;
	}

	private List<ItemSettings> loadServices() {
		// An empty list is returned on failure; loadFailed, not emptiness, tells onPostExecute
		// that the load went wrong.
		List<ItemSettings> serviceList = new ArrayList<ItemSettings>();
		try {
			String serviceListObj = HomeRepository.getServiceList(owner.page);
			if (serviceListObj != null) {
				Map<String, Object> listMap = JsonMapper.getGson().fromJson(serviceListObj,
						new ServiceListTypeToken(this).getType());
				List<Map<String, Object>> serviceMapList = (List<Map<String, Object>>) listMap.get("list");
				for (int i = 0; i < serviceMapList.size(); i++) {
					Map<String, Object> serviceMap = serviceMapList.get(i);
					ItemSettings service = new ItemSettings();
					// A missing count becomes an empty string, which Double.valueOf rejects with
					// NumberFormatException, so the whole page fails through the catch below.
					double faultCount = Double.valueOf(ObjectUtils.defaultIfNull(serviceMap.get("faultCnt"), "")
							.toString());
					double maintainCount = Double.valueOf(ObjectUtils.defaultIfNull(serviceMap.get("needMaitain"),
							"").toString());
					// Enabled marks rows with faults and locked marks rows needing maintenance;
					// for example, faultCnt 2.0 gives enabled true and needMaitain 0.0 gives
					// locked false.
					service.setEnabled(faultCount > 0.0);
					service.setName(ObjectUtils.defaultIfNull(serviceMap.get("plateNbr"), "").toString());
					service.setLocked(maintainCount > 0.0);
					service.setCode(ObjectUtils.defaultIfNull(serviceMap.get("workStaffName"), "").toString());
					service.setNote(ObjectUtils.defaultIfNull(serviceMap.get("vin"), "").toString());
					service.setTitle(ObjectUtils.defaultIfNull(serviceMap.get("workStaff"), "").toString());
					service.setDescription(ObjectUtils.defaultIfNull(serviceMap.get("workSeq"), "").toString());
					serviceList.add(service);
				}
				// Gson reads untyped JSON numbers as Double, so totalCount arrives as, for
				// example, 25.0 and is parsed, then truncated to 25.
				double totalCount = Double.parseDouble(listMap.get("totalCount").toString());
				owner.totalCount = (int) totalCount;
				// Counting here means that with a total of 25 and pages of 10, 10 and 5 rows,
				// loadedCount reaches 10, 20 and then 25, and the third page turns load-more off.
				owner.loadedCount += serviceMapList.size();
				return serviceList;
			}
			// No body came back (a status other than 200).
			loadFailed = true;
		} catch (Exception e) {
			AppLog.debug(HomeFragment.class.getName(), e.getMessage());
			loadFailed = true;
		}
		return serviceList;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadServices();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<ItemSettings> services = (List<ItemSettings>) result;
		super.onPostExecute(services);
		if (loadFailed) {
			// The list and its page stay as they were, so the next load asks for the same page.
			Toast.makeText(this.owner.getActivity(), "获取数据出错", Toast.LENGTH_SHORT).show();
			owner.finishRefresh();
			return;
		}
		// Page 1 means a refresh, so the old rows are dropped before the new ones are appended.
		if (owner.page == 1) {
			owner.services.clear();
		}
		owner.serviceAdapter.addItems(services);
		owner.finishRefresh();
		// The count badge is hidden when serviceNum is 0 and shows the number otherwise.
		if (owner.serviceNum == 0) {
			owner.serviceNumView.setVisibility(View.INVISIBLE);
		} else {
			owner.serviceNumView.setVisibility(View.VISIBLE);
			owner.serviceNumView.setText(String.valueOf(owner.serviceNum));
		}
		// Load-more stays on until the loaded count matches the server total exactly.
		if (owner.loadedCount == owner.totalCount) {
			owner.serviceListView.setLoadMoreEnabled(false);
		} else {
			owner.serviceListView.setLoadMoreEnabled(true);
		}
		// Advancing after the merge makes the next onLoadMore ask for the following page.
		owner.page++;
	}
}
