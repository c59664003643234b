/*
 * Shows a refreshable list of customers, with load-more turned on only when a full page arrives.
 * onCreateView wires the list view to an adapter over the customers list and starts a refresh if
 * the network is up. Refresh and load-more each run a CustomerLoadTask, which reads and advances
 * the shared page counter and calls finishLoading when it is done. Without a network, a toast is
 * shown and the matching list indicator is stopped at once so it does not spin forever.
 */
package com.velrolor.agent.fragment;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.CustomerListAdapter;
import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerFragment extends Fragment implements OnListRefreshListener {
	static final String TAG = CustomerFragment.class.getSimpleName();

	private View rootView;

	/**
	 * Backing list handed to the adapter; CustomerLoadTask changes rows through the adapter's
	 * clear and addItems rather than through this field.
	 */
	private List<CustomerInfo> customers = new ArrayList<CustomerInfo>();

	VehicleApi api;

	/**
	 * Next page to request, starting at 1; CustomerLoadTask resets it on refresh and increments it
	 * after each successful load.
	 */
	int page;

	XListView listView;

	CustomerListAdapter adapter;

	public CustomerFragment() {
		super();
		api = new VehicleApi();
		page = 1;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_customer, container, false);
		listView = (XListView) rootView.findViewById(R.id.customer_info_list);
		// Load-more starts off; CustomerLoadTask turns it on only once a page comes back full.
		listView.setLoadMoreEnabled(false);
		adapter = new CustomerListAdapter(this.getActivity(), customers);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new CustomerItemClickListener(this));
		if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
			onRefresh();
		} else {
			Toast.makeText(this.getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	/**
	 * Stops only the indicator for the kind of load that ran: the refresh header for true, the
	 * load-more footer for false.
	 */
	void finishLoading(boolean refresh) {
		if (refresh) {
			listView.stopRefresh();
			DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
			listView.updateRefreshTime();
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public final void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
			new CustomerLoadTask(this, true).execute();
		} else {
			Toast.makeText(this.getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading(true);
		}
	}

	@Override
	public final void onLoadMore() {
		if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
			new CustomerLoadTask(this, false).execute();
		} else {
			Toast.makeText(this.getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishLoading(false);
		}
	}
}
