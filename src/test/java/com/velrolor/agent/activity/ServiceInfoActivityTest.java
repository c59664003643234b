/*
 * Opens the service list with typ "2", the way the service tab does, after 22 cars with a fault
 * are seeded. It checks the title, the store name and the total, then paging with one failed load.
 * It then checks rows for a car with an open order and one without, and the Contact a row click
 * sends to CustomerServiceActivity.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.MessageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The fault service list ("2"): the agent's cars with their open order. */
public class ServiceInfoActivityTest extends AppTestBase {

    /** As ServiceFragment opens it. */
    private ServiceInfoActivity open(String typ) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("typ", typ);
        intent.putExtras(bundle);
        ServiceInfoActivity activity = Robolectric.buildActivity(ServiceInfoActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void faultListPagesAndOpensAWorkOrder() throws Exception {
        List<Map<String, Object>> faults = server.state().list("faults");
        // Each added customer gets a copy of the first fault under its own VIN. The total then
        // reads 22 and this list pages by twenty, leaving two for load-more.
        for (Map<String, Object> customer : addCustomers(22)) {
            Map<String, Object> fault = new HashMap<String, Object>(faults.get(0));
            fault.put("vin", customer.get("vin"));
            faults.add(fault);
        }
        ServiceInfoActivity activity = open("2");

        assertEquals("故障服务", text(activity, R.id.common_title_text));
        assertEquals("朝阳汽车服务店", text(activity, R.id.textView_auth));
        assertEquals("共22项", text(activity, R.id.textView_total));
        assertEquals(20, activity.adapter.getCount());
        // a page that fails to load is asked for again by the next "load more"
        offline(() -> activity.listView.performItemClick(null, activity.listView.getCount() - 1, 0));
        assertEquals(20, activity.adapter.getCount());
        activity.listView.performItemClick(null, activity.listView.getCount() - 1, 0);
        runTasks();
        assertEquals(22, activity.adapter.getCount());

        // 京A12345 has the open order W1009 (18 June, 刘师傅); 京B67890 has none
        MessageInfo first = (MessageInfo) activity.adapter.getItem(0);
        assertEquals("0618", first.getContent());
        assertEquals("刘师傅", first.getSender());
        // A car without an open order shows "---" for staff and "--" for status.
        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("京B67890", ((TextView) row.findViewById(R.id.plateNbr)).getText().toString());
        assertEquals("---", ((TextView) row.findViewById(R.id.workStaff)).getText().toString());
        assertEquals("--", ((TextView) row.findViewById(R.id.workStatus)).getText().toString());

        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        Intent intent = nextStarted(activity);
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        Contact workItem = (Contact) intent.getExtras().getSerializable("workItem");
        assertEquals("LFV2A21K7G3000002", workItem.getName());
        assertEquals("京B67890", workItem.getPhone());
        // Without an order, email, where the order sequence would go, is empty.
        assertEquals("", workItem.getEmail());
    }
}
