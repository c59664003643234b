/*
 * Home screen showing three sales summary figures and a paged list of service work items.
 * SummaryTask fills the figure views from HomeRepository. ServiceListTask fetches one page per
 * refresh or load-more, reading and updating page, totalCount and loadedCount here. onResume, and
 * onHiddenChanged when the fragment is shown again, reload both whenever the fragment becomes
 * visible.
 */
package com.velrolor.agent.fragment;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.CarServiceInfoAdapter;
import com.velrolor.agent.model.ItemSettings;
import com.velrolor.agent.service.HomeRepository;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements OnListRefreshListener {
	TextView amountTodayView;

	TextView soldCouponView;

	TextView availableCouponView;

	XListView serviceListView;

	TextView serviceNumView;

	HomeRepository repository;

	/**
	 * Total rows reported by the server, written by ServiceListTask after each successful page.
	 */
	int totalCount;

	/**
	 * Rows loaded so far; ServiceListTask keeps load-more on until this equals totalCount.
	 */
	int loadedCount;

	int serviceNum = 0;

	/**
	 * Next page to fetch; reset to 1 on refresh and incremented by ServiceListTask after each
	 * successful load.
	 */
	int page = 1;

	List<ItemSettings> services = new ArrayList<ItemSettings>();

	CarServiceInfoAdapter serviceAdapter;

	private Date lastRefreshDate;

	private View rootView;

	public HomeFragment() {
		super();
		repository = new HomeRepository();
	}

	private void loadSummary() {
		new SummaryTask(this, this.getActivity()).execute();
	}

	/**
	 * Both indicators are stopped because refresh and load-more share this single finish step,
	 * whichever one ran.
	 */
	final void finishRefresh() {
		serviceListView.stopRefresh();
		serviceListView.stopLoadMore();
		lastRefreshDate = new Date();
		DateUtils.format(lastRefreshDate, "yyyy-MM-dd HH:mm:ss");
		serviceListView.updateRefreshTime();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		amountTodayView = (TextView) rootView.findViewById(R.id.home_amount_of_sales_today);
		soldCouponView = (TextView) rootView.findViewById(R.id.home_already_sold_coupon);
		availableCouponView = (TextView) rootView.findViewById(R.id.home_available_coupon);
		serviceListView = (XListView) rootView.findViewById(R.id.home_customer_service_info_list);
		serviceNumView = (TextView) rootView.findViewById(R.id.customer_service_num_textview);
		serviceAdapter = new CarServiceInfoAdapter(getActivity(), services);
		serviceListView.init();
		serviceListView.setLoadMoreEnabled(true);
		serviceListView.setRefreshListener(this);
		serviceListView.setAdapter(serviceAdapter);
		// Load-more ends up disabled here; ServiceListTask enables it once loadedCount differs
		// from totalCount.
		serviceListView.setLoadMoreEnabled(false);
		serviceListView.setOnItemClickListener(new ServiceItemClickListener(this));
		loadSummary();
		// the list's first page loads in onResume, which always follows
		return rootView;
	}

	@Override
	public final void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// Both counters restart together so that loadedCount counts from page 1;
			// ServiceListTask also clears the old rows when page is 1.
			page = 1;
			loadedCount = 0;
			new ServiceListTask(this).execute();
		} else {
			Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishRefresh();
		}
	}

	@Override
	public final void onLoadMore() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			new ServiceListTask(this).execute();
		} else {
			Toast.makeText(getActivity(), "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishRefresh();
		}
	}

	/**
	 * Showing a hidden fragment does not trigger onResume by itself, so onResume is called here to
	 * reload the summary and list.
	 */
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			this.onResume();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Nothing is reloaded while the user-visible hint is false.
		if (getUserVisibleHint()) {
			loadSummary();
			this.onRefresh();
		}
	}
}
