package com.velrolor.agent.fragment;

import android.content.Context;

import a.a.a.a.a_2;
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
	protected final Object doInBackground(Object... os) {
		return owner.repository.getSummary();
	}

	@Override
	protected final void onPostExecute(Object o) {
		String summaryObj = (String) o;
		super.onPostExecute(summaryObj);
		if (summaryObj != null) {
			Map<String, Object> summary = (Map<String, Object>) JsonMapper.getParser().a(summaryObj,
					new SummaryTypeToken(this).b());
			double todaySaledAmount = Double.parseDouble(a_2.a(summary.get("todaySaledAmount"), "").toString());
			double hasSaledAmount = Double
					.parseDouble(a_2.a(summary.get("hasSaledAmount"), "").toString());
			double canGiftAmount = Double
					.parseDouble(a_2.a(summary.get("canGiftAmount"), "").toString());
			owner.amountTodayView.setText(new StringBuilder(String.valueOf((int) todaySaledAmount)).toString());
			owner.soldCouponView.setText(new StringBuilder(String.valueOf((int) hasSaledAmount)).toString());
			owner.availableCouponView.setText(new StringBuilder(String.valueOf((int) canGiftAmount)).toString());
		}
	}
}
