/*
 * Lists one day's sales records in a paging pull-to-refresh list and shows summary figures above
 * it. onCreate works out the date from the year and day extras, gives the shared salesItems list
 * to a SalesInfoAdapter, then calls onLoadMore at once to fetch the first page. Each load runs in
 * a DayDetailLoadTask that receives this activity. onRefresh first empties salesItems and resets
 * pageIndex and recordOffset so loading starts from the top, while onLoadMore keeps them.
 * showSummary writes the summary fields, and finishRefresh stops the list's indicators.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.adapter.SalesInfoAdapter;
import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.service.SaleListApi;
import com.velrolor.agent.util.ActivityInjector;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.DateUtils;
import com.velrolor.agent.util.InjectView;
import com.velrolor.agent.util.NetworkUtils;
import com.velrolor.agent.widget.list.OnListRefreshListener;
import com.velrolor.agent.widget.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Activity---销售智汇--销售详情---日销售
 * 
 */
public class DayDetailActivity extends BaseActivity implements OnListRefreshListener {
	@InjectView(R.id.common_title_text)
	private TextView titleText;
	@InjectView(R.id.date_selector)
	TextView dateSelector;
	@InjectView(R.id.date_selector_view)
	private View dateSelectorContainer;
	@InjectView(R.id.textView_auth)
	TextView authView;
	@InjectView(R.id.textView_total)
	TextView totalView;
	@InjectView(R.id.daily_sales_amount)
	TextView dailySalesView;
	@InjectView(R.id.me_account_day_sale_list)
	XListView salesList;
	TextView footerHintView;
	private RelativeLayout footerLayout;
	int recordOffset;
	int orderCount;
	String dailySalesAmount;
	private String selectedDate;
	SalesInfoAdapter salesAdapter;
	String authValue;
	SaleListApi presenter = new SaleListApi();
	List<Map<String, Object>> salesItems = new ArrayList<Map<String, Object>>();
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_detail);
		ActivityInjector.of(this).inject();
		titleText.setText("日销售额");
		try {
			Bundle params = getIntent().getExtras();
			String day = (String) params.get(ReportField.day.getKey());
			String year = (String) params.get(ReportField.year.getKey());
			if (!StringUtils.isBlank(year)) {
				// Only the text before the first '-' of year is kept, then it is put directly in
				// front of day before parsing.
				year = year.split("-")[0];
			}
			if (!StringUtils.isBlank(day)) {
				selectedDate = DateUtils.formatDay(DateUtils.parseDate(year + day));
			}
		} catch (Exception error) {
			// A missing extra or a parse failure is only logged; selectedDate stays null and the
			// selector below falls back to today.
			AppLog.error(DayDetailActivity.class.getName(), error.getMessage());
		}
		if (StringUtils.isBlank(selectedDate)) {
			dateSelector.setText(DateUtils.formatDay(new Date()));
		} else {
			dateSelector.setText(selectedDate);
		}
		dateSelectorContainer.setOnClickListener(new DayDetailDateClickListener(this));
		// salesItems is the same list that onRefresh clears before reloading.
		salesAdapter = new SalesInfoAdapter(this, salesItems, ReportField.day);
		salesList.setLoadMoreEnabled(true);
		salesList.setRefreshListener(this);
		salesList.setAdapter(salesAdapter);
		// The first page is requested before the footer views are looked up below.
		onLoadMore();
		footerLayout = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
		footerHintView = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
		try {
			salesList.setOnItemClickListener(new DayDetailItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取出 key 对应的值，为空时返回 "0"
	static String getValueOrZero(Map<?, ?> map, String key) {
		// A null or empty map, a missing key, a null value and a blank value all give "0"; any
		// other value is returned through toString. Example: {"amount": 12.5} gives "12.5", while
		// {"amount": " "} gives "0".
		if (map != null && map.size() > 0) {
			String value = ObjectUtils.defaultIfNull(map.get(key), "").toString();
			if (!StringUtils.isBlank(value)) {
				return value;
			}
		}
		return "0";
	}

	/**
	 * Reads authValue, dailySalesAmount and orderCount, so they must be set first; orderCount 3
	 * shows "共3单".
	 */
	static void showSummary(DayDetailActivity activity) {
		activity.authView.setText(activity.authValue);
		activity.dailySalesView.setText(activity.dailySalesAmount);
		activity.totalView.setText("共" + activity.orderCount + "单");
	}

	/**
	 * Stops both the refresh and the load-more indicators, so it fits either path whichever one
	 * was running.
	 */
	final void finishRefresh() {
		salesList.stopRefresh();
		salesList.stopLoadMore();
		DateUtils.formatTime(new Date());
		salesList.updateRefreshTime();
	}

	@Override
	public final void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(DayDetailActivity.this)) {
			// Clearing the items and resetting the counters makes the next task fetch page 1
			// again.
			salesItems.clear();
			pageIndex = 1;
			recordOffset = 0;
			new DayDetailLoadTask(this, this).execute();
		} else {
			Toast.makeText(DayDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			// With no network the list's indicators are still stopped, so the list does not stay
			// in its loading state.
			finishRefresh();
		}
	}

	@Override
	public final void onLoadMore() {
		if (NetworkUtils.isNetworkAvailable(DayDetailActivity.this)) {
			new DayDetailLoadTask(this, this).execute();
		} else {
			Toast.makeText(DayDetailActivity.this, "请检查你的网络链接", Toast.LENGTH_SHORT).show();
			finishRefresh();
		}
	}
}
