/*
 * Covers the service tab of MainActivity. Four entry rows start OrderActivity or
 * ServiceInfoActivity with a typ extra, and a menu hides and shows again. The weekly list is paged
 * twenty at a time, a row opens the work-order screen, and a fault push updates the tab's badge.
 * openTab builds the main screen, clears earlier toasts and switches to the tab; it keeps main in
 * a field so tapOpens can click in it. The second test checks the error toast when the list
 * request is refused.
 */
package com.velrolor.agent.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.activity.OrderActivity;
import com.velrolor.agent.activity.ServiceInfoActivity;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.model.ItemSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** The Service tab: its entries, the menu, this week's service list and the push badges. */
public class ServiceFragmentTest extends AppTestBase {

    /**
     * Set by openTab and read by tapOpens, so openTab must run before tapOpens.
     */
    private MainActivity main;

    /**
     * After the tab is clicked, returns the ServiceFragment found among the manager's fragments.
     * It fails with an AssertionError when none is there.
     */
    private ServiceFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        ShadowToast.reset(); // only the tab's own toasts count
        main.findViewById(R.id.service_layout).performClick();
        runTasks();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceFragment) {
                return (ServiceFragment) fragment;
            }
        }
        throw new AssertionError("no ServiceFragment shown");
    }

    /**
     * Clicks a view, then checks the next started intent's target class and its typ extra, read as
     * a string.
     */
    private void tapOpens(int id, Class<?> screen, String typ) {
        main.findViewById(id).performClick();
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(typ, intent.getExtras().getString("typ"));
    }

    @Test
    public void entriesMenuWeekListAndBadges() throws Exception {
        addCustomers(22);
        login();
        ServiceFragment service = openTab();

        // The typ values are strings. "0" and "1" select the two order lists, and "2" and "3" the
        // two info lists, the same values the push notifications put on their intents.
        tapOpens(R.id.ywcgd_layout, OrderActivity.class, "0");
        tapOpens(R.id.wwcgd_layout, OrderActivity.class, "1");
        tapOpens(R.id.gz_layout, ServiceInfoActivity.class, "2");
        tapOpens(R.id.by_layout, ServiceInfoActivity.class, "3");

        View menu = main.findViewById(R.id.menu_linearlayout);
        // hideBtnImages hides menu_linearlayout and shows showBtnImages. A click on
        // couster_info_title brings the menu and hideBtnImages back.
        main.findViewById(R.id.hideBtnImages).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.showBtnImages).getVisibility());
        main.findViewById(R.id.couster_info_title).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hideBtnImages).getVisibility());

        // pages of 20; the footer row loads the rest, a refresh starts again
        assertEquals(20, service.serviceAdapter.getCount());
        // a page that fails to load is asked for again by the next "load more"
        offline(() -> service.serviceList.performItemClick(null, service.serviceList.getCount() - 1, 0));
        // With 22 customers, the failed page keeps 20 rows and the retried footer click gives 22.
        // onRefresh then goes back to 20.
        assertEquals(20, service.serviceAdapter.getCount());
        service.serviceList.performItemClick(null, service.serviceList.getCount() - 1, 0);
        runTasks();
        assertEquals(22, service.serviceAdapter.getCount());
        service.onRefresh();
        runTasks();
        assertEquals(20, service.serviceAdapter.getCount());
        // Item 0 after the refresh is read back as an ItemSettings to check its name and code
        // fields.
        ItemSettings first = (ItemSettings) service.serviceAdapter.getItem(0);
        assertEquals("京A12345", first.getName());
        assertEquals("刘师傅", first.getCode());

        // Position getHeaderViewsCount() is the first data row, and its work order goes out as the
        // workItem extra.
        service.serviceList.performItemClick(null, service.serviceList.getHeaderViewsCount(), 0);
        Intent intent = nextStarted(main);
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        Contact workItem = (Contact) intent.getExtras().getSerializable("workItem");
        assertEquals("LSVNV2182E2100001", workItem.getName());
        assertEquals("京A12345", workItem.getPhone());
        assertEquals("W1009", workItem.getEmail());

        // a fault push: its broadcast refreshes the fault badge
        View faultBadge = main.findViewById(R.id.gzxxd_textview);
        // The badge is hidden while nothing is unhandled. One fault push makes it visible with the
        // count 1.
        assertEquals(View.GONE, faultBadge.getVisibility());
        push("{\"messageType\":\"fault\",\"agentId\":\"A1001\",\"vin\":\"LFV2A21K7G3000002\"}");
        assertEquals(View.VISIBLE, faultBadge.getVisibility());
        assertEquals("1", text(main, R.id.gzxxd_textview));
    }

    @Test
    public void unreadableListShowsItsToast() throws Exception {
        login();
        server.reset(); // the session ends: the stand-in refuses the week list (401)
        ServiceFragment service = openTab();

        // The refused request gives the data-error toast and leaves the adapter with no rows.
        assertEquals("获取数据出错", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.serviceAdapter.getCount());
    }
}
