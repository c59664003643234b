/*
 * Opens the customer service screen for a tapped order row, passing the row's details as a Contact
 * stored in the bundle under "workItem".
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.MessageInfo;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderActivity activity;

    OrderItemClickListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageInfo info = (MessageInfo) parent.getItemAtPosition(position);
        Contact contact = new Contact();
        // The Contact fields hold other values: name carries the send time, phone the title and
        // email the status.
        contact.setName(info.getSendTime());
        contact.setPhone(info.getTitle());
        contact.setEmail(info.getStatus());
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("workItem", contact);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
