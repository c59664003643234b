/*
 * Checks the home tab of MainActivity against server data. It covers the three summary figures and
 * the weekly service list: paging, a failed page, a refresh and the per-row flags. It also checks
 * the work-order screen opened from a row, and that the summary is fetched again when the tab
 * shows after another tab. A second test removes canGiftFee from the agent's account to check the
 * figure that shows without it.
 */
package com.velrolor.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.ItemSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The Home tab: the sales summary, reloaded when the tab shows again, and this week's service list. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void summaryAndWeekListPageRefreshOpenAWorkOrderAndReload() throws Exception {
        addCustomers(12);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        // Right after setup, the home tab is the first fragment the manager holds.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);

        // today's orders 680 + 220, all coupons sold, the account's canGiftFee
        assertEquals("900", text(main, R.id.home_amount_of_sales_today));
        assertEquals("340", text(main, R.id.home_already_sold_coupon));
        assertEquals("1500", text(main, R.id.home_available_coupon));

        // pages of 10; the footer row loads the rest
        assertEquals(10, home.serviceAdapter.getCount());
        // a page that fails to load is asked for again by the next "load more"
        offline(() -> home.serviceListView.performItemClick(null, home.serviceListView.getCount() - 1, 0));
        // The failed page leaves the 10 loaded rows untouched. The next footer click asks for the
        // same page again and brings the count to 12.
        assertEquals(10, home.serviceAdapter.getCount());
        home.serviceListView.performItemClick(null, home.serviceListView.getCount() - 1, 0);
        runTasks();
        assertEquals(12, home.serviceAdapter.getCount());
        // The plate of stored customer 1 is changed so the refresh can be seen to read fresh data;
        // row 1 shows the new plate afterwards.
        server.state().list("customers").get(1).put("plateNbr", "京B00001");
        home.onRefresh();
        runTasks();
        // The refresh drops the second page, leaving the first 10 rows.
        assertEquals(10, home.serviceAdapter.getCount());

        // 京B67890: a fault this week, maintenance due, no open order; 京C24680: its open order's staff
        View row = home.serviceAdapter.getView(1, null, home.serviceListView);
        // Both the fault marker and the maintenance marker show on row 1, and the staff column
        // holds a dash text instead of a name.
        assertEquals("京B00001", ((TextView) row.findViewById(R.id.license_number)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_fault).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_maintenance).getVisibility());
        assertEquals("———", ((TextView) row.findViewById(R.id.staff)).getText().toString());
        // Item 2 is read back as an ItemSettings, and its getCode() holds its open order's staff
        // name.
        ItemSettings third = (ItemSettings) home.serviceAdapter.getItem(2);
        assertEquals("陈师傅", third.getCode());
        assertFalse(third.isLocked());

        // The header offset plus 2 gives item 2. Its intent carries a Contact as workItem, whose
        // three fields the assertions compare with that customer's vin, plate and order number.
        home.serviceListView.performItemClick(null, home.serviceListView.getHeaderViewsCount() + 2, 0);
        Intent intent = nextStarted(main);
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        Contact workItem = (Contact) intent.getExtras().getSerializable("workItem");
        assertEquals("LBVPH1103HSK00003", workItem.getName());
        assertEquals("京C24680", workItem.getPhone());
        assertEquals("W1010", workItem.getEmail());

        // a sale made meanwhile shows when the Home tab shows again after the Me tab
        Map<String, Object> sale = new HashMap<String, Object>(server.state().list("salesOrders").get(0));
        sale.put("fee", 100);
        sale.put("createTime", "2025-06-18 12:00:00");
        server.state().list("salesOrders").add(sale);
        // Switching to the Me tab and back is what makes the home tab fetch the summary again; no
        // refresh is called here.
        main.findViewById(R.id.me_layout).performClick();
        runTasks();
        main.findViewById(R.id.home_layout).performClick();
        runTasks();
        assertEquals("1000", text(main, R.id.home_amount_of_sales_today));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSummaryWithoutAnAmountShowsZero() throws Exception {
        ((Map<String, Object>) server.state().agent(AGENT_ID).get("account")).remove("canGiftFee");
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();

        // Today's sales are unaffected, and the coupon figure shows 0 when the account has no
        // canGiftFee.
        assertEquals("900", text(main, R.id.home_amount_of_sales_today));
        assertEquals("0", text(main, R.id.home_available_coupon));
    }

}
