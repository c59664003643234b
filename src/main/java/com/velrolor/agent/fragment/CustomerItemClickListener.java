/*
 * Opens the customer detail screen for a tapped row, passing that row's fields one by one to
 * CustomerDetailActivity.launch from the owning fragment's activity.
 */
package com.velrolor.agent.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.activity.CustomerDetailActivity;
import com.velrolor.agent.model.CustomerInfo;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
	final CustomerFragment owner;

	CustomerItemClickListener(CustomerFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// getItemAtPosition goes through the list's adapter, which the fragment fills with
		// CustomerInfo objects, so the cast holds.
		CustomerInfo customerInfo = (CustomerInfo) adapterView.getItemAtPosition(position);
		CustomerDetailActivity.launch(owner.getActivity(), customerInfo.getIdCard(), customerInfo.getBankName(),
				customerInfo.getBankAccount(), customerInfo.getCompany(), customerInfo.getEmail(), customerInfo
						.getRemark(), customerInfo.getAddress(), customerInfo.getPhone(), customerInfo.getSource(),
				customerInfo.getLevel());
	}
}
