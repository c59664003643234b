/*
 * Drives the customer tab inside MainActivity with twelve customers on the server. The list loads
 * ten at a time, and the footer row fetches the remaining two. A refresh goes back to a single
 * first page that picks up a changed plate number. A tap on the first customer row opens the
 * detail screen with the customer's fields as separate string extras.
 */
package com.velrolor.agent.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerDetailActivity;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.model.CustomerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The Customer tab: the agent's customers, paged, refreshed and opened. */
public class CustomerFragmentTest extends AppTestBase {

    @Test
    public void pagesRefreshesAndOpensACustomer() throws Exception {
        addCustomers(12);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        // The tab is shown by clicking its layout in the main screen, and the fragment is then
        // found through the fragment manager.
        main.findViewById(R.id.customer_layout).performClick();
        runTasks();
        CustomerFragment fragment = customerFragment(main);

        assertEquals(10, fragment.adapter.getCount());
        assertEquals("京A12345", ((CustomerInfo) fragment.adapter.getItem(0)).getBankName());
        // the footer row: load more
        fragment.listView.performItemClick(null, fragment.listView.getCount() - 1, 0);
        runTasks();
        // Twelve customers in pages of 10 means the first page holds 10 and the footer click adds
        // the last 2.
        assertEquals(12, fragment.adapter.getCount());
        assertEquals("京D10012", ((CustomerInfo) fragment.adapter.getItem(11)).getBankName());

        // a refresh starts again from the first page
        server.state().list("customers").get(1).put("plateNbr", "京B00001");
        // Changing stored customer 1 before onRefresh shows that the list is read from the server
        // again: the count drops back to 10, and item 1 carries the new plate.
        fragment.onRefresh();
        runTasks();
        assertEquals(10, fragment.adapter.getCount());
        assertEquals("京B00001", ((CustomerInfo) fragment.adapter.getItem(1)).getBankName());

        // the first row (after the list header)
        fragment.listView.performItemClick(null, fragment.listView.getHeaderViewsCount(), 0);
        // The header offset makes this row the first customer, whose vin, plate, brand, model,
        // phone and name all arrive as separate extras.
        Intent intent = nextStarted(main);
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals("LSVNV2182E2100001", extras.getString("vin"));
        assertEquals("京A12345", extras.getString("plateNbr"));
        assertEquals("VW", extras.getString("carBrand"));
        assertEquals("朗逸", extras.getString("modelName"));
        assertEquals("13911112222", extras.getString("userNbr"));
        assertEquals("李明", extras.getString("userName"));
    }

    /**
     * Walks every fragment the activity's manager holds and returns the first CustomerFragment. It
     * fails the test with an AssertionError when there is none.
     */
    private static CustomerFragment customerFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerFragment) {
                return (CustomerFragment) fragment;
            }
        }
        throw new AssertionError("no CustomerFragment shown");
    }
}
