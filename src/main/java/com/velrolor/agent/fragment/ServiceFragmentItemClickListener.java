/*
 * Opens CustomerServiceActivity for a tapped row of the service list, copying the row's
 * ItemSettings into a Contact that travels as the serializable extra "workItem".
 */
package com.velrolor.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.ItemSettings;

final class ServiceFragmentItemClickListener implements
AdapterView.OnItemClickListener {
final ServiceFragment fragment;

ServiceFragmentItemClickListener(ServiceFragment fragment) {
this.fragment = fragment;
}

@Override
public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// The cast is unchecked, so the list's adapter must hold ItemSettings objects or this throws
// ClassCastException.
ItemSettings item = (ItemSettings) parent
.getItemAtPosition(position); // 获取客户信息对象
Intent workIntent;
Contact contact = new Contact();
// The fields cross over: the item's note becomes the name, its name the phone and its description
// the email.
contact.setName(item.getNote());
contact.setPhone(item.getName());
contact.setEmail(item.getDescription()); // 设置联系人信息

workIntent = new Intent(this.fragment.getActivity(),
        CustomerServiceActivity.class);
Bundle bundle = new Bundle();
bundle.putSerializable("workItem", contact); // 将整个客户信息载入到bundle
workIntent.putExtras(bundle);
this.fragment.startActivity(workIntent);
}
}
