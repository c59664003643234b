/*
 * Opens the customer service screen for a tapped row of the day report. It takes the row's map
 * from the adapter and copies three report fields into a Contact. That Contact goes to
 * CustomerServiceActivity under the key "workItem".
 */
package com.velrolor.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.constant.ReportField;
import com.velrolor.agent.model.Contact;

import java.util.Map;

final class DayDetailItemClickListener implements AdapterView.OnItemClickListener {
    final DayDetailActivity activity;

    DayDetailItemClickListener(DayDetailActivity dayDetailActivity) {
        activity = dayDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> orderItem = (Map<String, Object>) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        Contact contact = new Contact();
        // Contact fields carry other data here: name holds vin, phone holds carNo and email holds
        // workSeq. SubmitWorkOrderTask reads them back in that same layout. A missing key becomes
        // the text "null", because String.valueOf turns a null Object into "null".
        contact.setName(String.valueOf(orderItem.get(ReportField.vin.getKey())));
        contact.setPhone(String.valueOf(orderItem.get(ReportField.carNo.getKey())));
        contact.setEmail(String.valueOf(orderItem.get(ReportField.workSeq.getKey())));
        bundle.putSerializable("workItem", contact);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
