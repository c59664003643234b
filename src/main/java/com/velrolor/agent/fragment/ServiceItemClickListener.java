/*
 * Opens CustomerServiceActivity for a tapped service row, passing a Contact built from that row's
 * ItemSettings as the workItem extra.
 */
package com.velrolor.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.ItemSettings;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment owner;

	ServiceItemClickListener(HomeFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ItemSettings itemSettings = (ItemSettings) adapterView.getItemAtPosition(position);
		// Fields are remapped as ServiceListTask stored them: note (the vin) becomes name, name
		// (the plate number) becomes phone, and description (the work sequence) becomes email.
		Contact contact = new Contact();
		contact.setName(itemSettings.getNote());
		contact.setPhone(itemSettings.getName());
		contact.setEmail(itemSettings.getDescription());
		Intent intent = new Intent(owner.getActivity(), CustomerServiceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("workItem", contact);
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}
}
