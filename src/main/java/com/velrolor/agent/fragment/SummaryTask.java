/*
 * Fetches the home summary through HomeRepository in the background and, on the UI thread, parses
 * the JSON and writes three figures into HomeFragment's views. LoadingTask, its base, is built
 * with the fragment's activity as its context.
 */
package com.velrolor.agent.fragment;

import android.content.Context;

import org.apache.commons.lang3.ObjectUtils;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.Map;

final class SummaryTask extends LoadingTask {
	final HomeFragment owner;

	SummaryTask(HomeFragment homeFragment, Context context) {
		super(context);
		owner = homeFragment;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return owner.repository.getSummary();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String summaryObj = (String) result;
		super.onPostExecute(summaryObj);
		// A null body leaves the three figures as they were.
		if (summaryObj != null) {
			Map<String, Object> summary = JsonMapper.getGson().fromJson(summaryObj,
					new SummaryTypeToken(this).getType());
			// Missing keys default to "0"; present values come back from Gson as Doubles such as
			// 1234.0.
			double todaySaledAmount = Double.parseDouble(ObjectUtils.defaultIfNull(summary.get("todaySaledAmount"), "0").toString());
			double hasSaledAmount = Double
					.parseDouble(ObjectUtils.defaultIfNull(summary.get("hasSaledAmount"), "0").toString());
			double canGiftAmount = Double
					.parseDouble(ObjectUtils.defaultIfNull(summary.get("canGiftAmount"), "0").toString());
			// The int cast truncates toward zero, so 1234.9 shows as 1234.
			owner.amountTodayView.setText(String.valueOf((int) todaySaledAmount));
			owner.soldCouponView.setText(String.valueOf((int) hasSaledAmount));
			owner.availableCouponView.setText(String.valueOf((int) canGiftAmount));
		}
	}
}
