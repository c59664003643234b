/*
 * Checks the day's sales list, opened with the day and month extras a month row would pass. start
 * logs in, builds the screen and runs the queued tasks so the day's orders have loaded. rowSum
 * adds the fee of every loaded row, so the list can be compared with the total in the header.
 * Tests add orders to the server's salesOrders list before start, then page through the list,
 * change the day with the date wheel and open a row's work order.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.model.Contact;
import com.velrolor.agent.util.IntParser;
import com.velrolor.agent.widget.list.XListView;
import com.velrolor.agent.widget.wheel.dialog.WheelDateDialog;
import com.velrolor.agent.widget.wheel.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The day's sales, opened from a month's row (day "06-18" of "2025-06"). */
public class DayDetailActivityTest extends AppTestBase {

    private DayDetailActivity start() throws Exception {
        login();
        // as MonthDetailItemClickListener builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayDetailActivity.class);
        // The day is given as month and day and the month as year and month; the screen joins them
        // into the full date it shows.
        intent.putExtra("day", "06-18");
        intent.putExtra("year", "2025-06");
        DayDetailActivity activity = Robolectric.buildActivity(DayDetailActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    /** Sum of the shown rows' fees, in yuan. */
    @SuppressWarnings("unchecked")
    private static double rowSum(DayDetailActivity activity) {
        ListAdapter adapter = activity.salesList.getAdapter();
        double sum = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // Null items add nothing to the sum.
            if (row != null) {
                sum += IntParser.toDouble(((Map<String, Object>) row).get("fee"));
            }
        }
        return sum;
    }

    @Test
    public void showsTheDaysOrdersPagedWithTheDaysTotal() throws Exception {
        // Eleven more orders for the same day, with fees 100 to 110 and a minute apart, join the
        // two orders already there.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> order = new HashMap<String, Object>();
            order.put("agentId", AGENT_ID);
            order.put("workSeq", "W2" + i);
            order.put("vin", "LSVNV2182E2100001");
            order.put("plateNbr", "京A12345");
            order.put("staff", "刘师傅");
            order.put("fee", 100 + i);
            order.put("createTime", "2025-06-18 17:" + (10 + i) + ":00");
            server.state().list("salesOrders").add(order);
        }

        DayDetailActivity activity = start();

        assertEquals("2025-06-18", text(activity, R.id.date_selector));
        assertEquals("共13单", text(activity, R.id.textView_total));
        // The fees 100 to 110 sum to 1155; with 680 and 220 the total is 2055, taken over all 13
        // orders, not just the first page.
        assertEquals("2055.0", text(activity, R.id.daily_sales_amount)); // 680 + 220 + 100..110
        // Only the first ten rows load at first.
        assertEquals(10, activity.salesAdapter.getCount());
        TextView row = (TextView) activity.salesAdapter.getView(0, null, activity.salesList).findViewById(R.id.sales);
        // The first row is the 680 order, ahead of the added ones.
        assertEquals("680元", row.getText().toString());

        // A footer click loads the remaining three rows. With all 13 loaded, the row sum equals
        // the header total and the footer hides.
        activity.findViewById(R.id.xlistview_footer_content).performClick();
        runTasks();

        assertEquals(13, activity.salesAdapter.getCount());
        assertEquals(2055.0, rowSum(activity), 0);
        assertFalse(activity.findViewById(R.id.xlistview_footer_content).isShown());
    }

    @Test
    public void theDatePickerChangesTheDayAndARowOpensItsWorkOrder() throws Exception {
        DayDetailActivity activity = start();
        assertEquals("900.0", text(activity, R.id.daily_sales_amount));

        activity.findViewById(R.id.date_selector_view).performClick();
        WheelDateDialog dialog = (WheelDateDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_day)).setCurrentItem(16);
        dialog.findViewById(R.id.btn_sure).performClick();
        runTasks();

        assertFalse(dialog.isShowing());
        assertEquals("2025-06-17", text(activity, R.id.date_selector));
        // That day holds one order of 450, so the total, the count and the row sum agree.
        assertEquals("450.0", text(activity, R.id.daily_sales_amount));
        assertEquals("共1单", text(activity, R.id.textView_total));
        assertEquals(1, activity.salesAdapter.getCount());
        assertEquals(450.0, rowSum(activity), 0);

        XListView list = activity.salesList;
        // Passing the header count as the position clicks the first data row. It opens that
        // order's work screen with a Contact holding the VIN, the plate and the workSeq.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = nextStarted(activity);
        assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
        Contact workItem = (Contact) next.getSerializableExtra("workItem");
        assertEquals("LBVPH1103HSK00003", workItem.getName());
        assertEquals("京C24680", workItem.getPhone());
        assertEquals("W1006", workItem.getEmail());
    }
}
