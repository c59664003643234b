/*
 * Loads one page of customers off the UI thread and merges it into CustomerFragment's list. The
 * background step reads the fragment's page counter and API. The UI step stops the indicator,
 * replaces or appends rows, toggles load-more and advances the page.
 */
package com.velrolor.agent.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.util.AppLog;

import java.util.List;
import java.util.Map;

final class CustomerLoadTask extends AsyncTask {
	final CustomerFragment owner;

	private boolean refresh;

	public CustomerLoadTask(CustomerFragment customerFragment, boolean refresh) {
		super();
		owner = customerFragment;
		this.refresh = refresh;
	}

	private List<CustomerInfo> loadCustomers() {
		try {
			// A refresh restarts at page 1, so a page count left high by earlier load-mores does
			// not skip the first rows.
			if (refresh) {
				owner.page = 1;
			}
			Map<String, Object> result = owner.api.getCustomerPage(owner.page, PageResultKey.pageSize.getSize());
			if (result != null) {
				return (List<CustomerInfo>) result.get(PageResultKey.result.getKey());
			}
		} catch (Exception e) {
			AppLog.debug(CustomerFragment.TAG, e.getMessage());
		}
		// Null means either no result map or an exception; onPostExecute then shows the load-fault
		// toast and leaves the page unchanged.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCustomers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<CustomerInfo> list = (List<CustomerInfo>) result;
		super.onPostExecute(list);
		owner.finishLoading(refresh);
		if (list == null) {
			Toast.makeText(owner.getActivity(), R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
		} else {
			if (refresh) {
				owner.adapter.clear();
			}
			owner.adapter.addItems(list);
			// A short page is taken as the last one: with a size of 10, 7 rows turn load-more off,
			// while 10 rows leave it on.
			if (list.size() < PageResultKey.pageSize.getSize()) {
				owner.listView.setLoadMoreEnabled(false);
			} else {
				owner.listView.setLoadMoreEnabled(true);
			}
			if (list.size() == 0) {
				Toast.makeText(owner.getActivity(), R.string.xlistview_empty, Toast.LENGTH_SHORT).show();
			}
			// The page advances after any non-null result, including an empty one.
			owner.page++;
		}
	}
}
