/*
 * Opens the work-order list with a "typ" extra in a bundle, the way the service tab does, and runs
 * pending tasks. For unfinished orders ("1") it checks the header, paging with one failed load,
 * the fields of the first item, and that a row click starts CustomerServiceActivity with a Contact
 * in "workItem". For completed orders ("0") it checks the count and the fee.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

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

/** The completed ("0") and unfinished ("1") work orders. */
public class OrderActivityTest extends AppTestBase {

    /** As ServiceFragment opens it. */
    private OrderActivity open(String typ) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("typ", typ);
        intent.putExtras(bundle);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void unfinishedOrdersPageAndOpenOne() throws Exception {
        List<Map<String, Object>> works = server.state().list("workOrders");
        // Eight copies of the second seeded order get new sequence numbers and early-month dates.
        // The total then reads 12, so the first page of ten leaves two for load-more.
        for (int i = 1; i <= 8; i++) {
            Map<String, Object> work = new HashMap<String, Object>(works.get(1));
            work.put("workSeq", "W90" + i);
            work.put("createTime", "2025-05-0" + i + " 08:00:00");
            works.add(work);
        }
        OrderActivity activity = open("1");

        assertEquals("王建国", text(activity, R.id.textView_auth));
        assertEquals("12", text(activity, R.id.textView_total));
        assertEquals(10, activity.adapter.getCount());
        // a page that fails to load is asked for again by the next "load more"
        offline(() -> activity.listView.performItemClick(null, activity.listView.getCount() - 1, 0));
        assertEquals(10, activity.adapter.getCount());
        activity.listView.performItemClick(null, activity.listView.getCount() - 1, 0);
        runTasks();
        assertEquals(12, activity.adapter.getCount());

        // newest first: W1009 of 18 June
        MessageInfo first = (MessageInfo) activity.adapter.getItem(0);
        assertEquals("京A12345", first.getTitle());
        assertEquals("0618", first.getContent());
        assertEquals("刘师傅", first.getSender());

        // Position headers + 1 is the second row. The Contact it sends carries the VIN in name,
        // the plate in phone and the order sequence in email.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        Intent intent = nextStarted(activity);
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        Contact workItem = (Contact) intent.getExtras().getSerializable("workItem");
        assertEquals("LBVPH1103HSK00003", workItem.getName());
        assertEquals("京C24680", workItem.getPhone());
        assertEquals("W1010", workItem.getEmail());
    }

    @Test
    public void completedOrdersShowTheirFee() throws Exception {
        OrderActivity activity = open("0");

        assertEquals("2", text(activity, R.id.textView_total));
        MessageInfo first = (MessageInfo) activity.adapter.getItem(0);
        // For completed orders the status field holds the order sequence and the receiver field
        // holds the fee.
        assertEquals("W1008", first.getStatus());
        assertEquals("220", first.getReceiver());
    }
}
