package com.velrolor.agent.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.agent.model.OrderRecord;

final class Fault201ItemClickListener implements AdapterView.OnItemClickListener {
    final Fault201Activity activity;

    Fault201ItemClickListener(Fault201Activity fault201Activity) {
        this.activity = fault201Activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderRecord info = (OrderRecord) parent.getItemAtPosition(position);
        String customerName = info.getCustomerName();
        String status = info.getStatus();
        // Opens the fault detail with the activity's plate number and the tapped record's
        // customer, time, status and remark.
        FaultDetailActivity.launch(activity, activity.plateNbr,
                customerName, info.getCreateTime(), status, info.getRemark());
    }
}
