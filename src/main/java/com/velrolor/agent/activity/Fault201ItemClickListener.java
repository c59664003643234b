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
        OrderRecord fault = (OrderRecord) parent.getItemAtPosition(position);
        String faultCode = fault.getCustomerName();
        String createTime = fault.getStatus();
        // Opens the fault detail with the activity's plate number and the fault code, level, time
        // and description carried in OrderRecord's customerName, createTime, status and remark.
        FaultDetailActivity.launch(activity, activity.plateNbr,
                faultCode, fault.getCreateTime(), createTime, fault.getRemark());
    }
}
