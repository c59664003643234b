/*
 * Looks up a customer through VehicleApi and, on success, opens CustomerDetailActivity with the
 * customer's fields. Two contexts are kept: the one given to the base task, and launchContext.
 * launchContext is used both for the failure toast and to start the detail screen.
 */
package com.velrolor.agent.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.service.VehicleApi;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.widget.LoadingTask;

final class CustomerLoadTask extends LoadingTask {
	private final String customerId;
	private final Context launchContext;

	CustomerLoadTask(Context context, String customerId, Context launchContext) {
		super(context);
		this.customerId = customerId;
		this.launchContext = launchContext;
	}

	private CustomerInfo fetchCustomer() {
		try {
			VehicleApi vehicleapi = new VehicleApi();
			// customerId is the value passed to getCustomerByVin. Any exception returns null,
			// which leads to the toast branch in onPostExecute.
			return vehicleapi.getCustomerByVin(customerId);
		} catch (Exception e) {
			AppLog.error(CustomerDetailActivity.TAG, e.getMessage());
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchCustomer();
	}

	@Override
	protected final void onPostExecute(Object object) {
		CustomerInfo customer = (CustomerInfo) object;
		super.onPostExecute(customer);
		if (customer == null) {
			Toast.makeText(launchContext, "", Toast.LENGTH_SHORT).show();
		} else {
			CustomerDetailActivity.launch(launchContext, customer.getIdCard(),
					customer.getBankName(), customer.getBankAccount(),
					customer.getCompany(), customer.getEmail(), customer.getRemark(),
					customer.getAddress(), customer.getPhone(), customer.getSource(),
					customer.getLevel());
		}
	}
}
