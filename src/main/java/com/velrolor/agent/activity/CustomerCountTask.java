/*
 * Loads counts for the customer's car through the activity's presenter, keyed by the activity's
 * VIN and brand. It parses the JSON into a map of integers and writes the counts under keys "201"
 * and "202" into the fault201Total and fault202Total views. A failed call returns null, which
 * leaves both views unchanged.
 */
package com.velrolor.agent.activity;

import android.content.Context;

import com.velrolor.agent.R;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.widget.LoadingTask;

import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

final class CustomerCountTask extends LoadingTask {
	final CustomerDetailActivity activity;

	CustomerCountTask(CustomerDetailActivity customerDetailActivity, Context context) {
		super(context);
		activity = customerDetailActivity;
	}

	private String loadCustomerCounts() {
		String result = null;
		try {
			result = activity.presenter.getCarStatistics(activity.vin,
					activity.carBrand);
		} catch (Exception e) {
			AppLog.error(CustomerDetailActivity.class.getName(), e.getMessage());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadCustomerCounts();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object object) {
		String result = (String) object;
		super.onPostExecute(result);
		if (result != null) {
			Map<String, Integer> map = (Map<String, Integer>) JsonMapper.getInstance().fromJson(
					result,
					new CustomerCountTypeToken(this).getType());
			// Each count is formatted into the customer_detail_count string. defaultIfNull turns a
			// missing key into an empty argument, which avoids a NullPointerException on toString.
			String fault201Text = activity.getResources().getString(R.string.customer_detail_count, ObjectUtils.defaultIfNull(map.get("201"), "").toString());
			String fault202Text = activity.getResources().getString(R.string.customer_detail_count, ObjectUtils.defaultIfNull(map.get("202"), "").toString());
			activity.fault201Total.setText(fault201Text);
			activity.fault202Total.setText(fault202Text);
		}
	}
}
