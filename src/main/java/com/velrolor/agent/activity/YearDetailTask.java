/*
 * Loads one page of the yearly sales list for the date shown in the selector and appends it to the
 * activity's list. In the background it fetches the page at the pageSize12 size and parses the
 * JSON. It stores the order count and sales total from the sumInfo object on the activity and
 * returns the result list. On the UI thread it appends the rows, shows the summary and advances
 * pageNo. Any failure returns null, which ends the refresh and shows the load-fault toast.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.R;
import com.velrolor.agent.constant.PageResultKey;
import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加载年度销售单子
 */
public final class YearDetailTask extends LoadingTask {
	final YearDetailActivity activity;

	public YearDetailTask(YearDetailActivity yearDetailActivity, Context context) {
		super(context);
		activity = yearDetailActivity;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> loadYearDetails() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			String result = activity.saleListApi.fetchSaleList(
					activity.pageNo, PageResultKey.pageSize12.getSize(),
					ReportField.year, (String) activity.dateSelectorView.getText());
			Map<String, Object> map = (Map<String, Object>) JsonMapper.getInstance().fromJson(
					result,
					new YearDetailTypeToken(this).getType());
			// 针对统计信息
			Map<String, Object> sumInfoMap = (Map<String, Object>) map
					.get(ReportField.sumInfo.getKey());
			// Parsing as a double before the int cast accepts a count written as a decimal, so
			// "12.0" becomes 12.
			activity.orderCount = (int) Double.parseDouble(YearDetailActivity.getValueOrZero(sumInfoMap, ReportField.count.getKey()));
			activity.salesAmount = YearDetailActivity.getValueOrZero(sumInfoMap, ReportField.fee.getKey());
			// Without a result entry, list stays the empty list created above, so the summary
			// still updates while no rows are added.
			if (map.get(PageResultKey.result.getKey()) != null) {
				list = (List<Map<String, Object>>) map.get(PageResultKey.result.getKey());
			}
		} catch (Exception e) {
			AppLog.error(YearDetailActivity.class.getName(), e.getMessage());
			return null;
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadYearDetails();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object object) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) object;
		try {
			super.onPostExecute(list);
			if (list == null) {
				activity.finishRefresh();
				Toast.makeText(activity, R.string.xlistview_load_fault, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.adapter.addItems(list);
			activity.adapter.notifyDataSetChanged();
			activity.finishRefresh();
			YearDetailActivity.showSummary(activity);
			// Load-more is turned off after each successful page, while pageNo still moves on for
			// the next request.
			activity.listView.setLoadMoreEnabled(false);
			activity.pageNo++;
		} catch (Exception e) {
			AppLog.error(YearDetailActivity.class.getName(), e.getMessage());
		}
	}
}
