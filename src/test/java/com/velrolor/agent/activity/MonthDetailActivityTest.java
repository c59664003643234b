/*
 * Tests the month's sales-by-day screen. start logs in and builds the activity from an intent with
 * a "month" extra, the way a year row opens it. row joins a fresh row's day, sales and order-count
 * texts with spaces. The tests cover the rows and the month total, a row opening the day detail, a
 * page that fails to load, and picking another month in the wheel dialog.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.widget.list.XListView;
import com.velrolor.agent.widget.wheel.dialog.WheelYearMonthDialog;
import com.velrolor.agent.widget.wheel.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A month's sales by day, opened from a year's row (month "2025-06"). */
public class MonthDetailActivityTest extends AppTestBase {

    private MonthDetailActivity start() throws Exception {
        login();
        // as YearItemClickListener builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthDetailActivity.class);
        // The month is given as year and month, "2025-06", and the date selector shows it
        // unchanged.
        intent.putExtra("month", "2025-06");
        MonthDetailActivity activity = Robolectric.buildActivity(MonthDetailActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    /** The shown row: day, sales, order count. */
    private static String row(MonthDetailActivity activity, int position) {
        View row = activity.adapter.getView(position, null, activity.dayList);
        return ((TextView) row.findViewById(R.id.carNo)).getText() + " " + ((TextView) row.findViewById(R.id.sales)).getText()
                + " " + ((TextView) row.findViewById(R.id.staff)).getText();
    }

    @Test
    public void showsEachDaysTotalAndARowOpensThatDay() throws Exception {
        MonthDetailActivity activity = start();

        assertEquals("2025-06", text(activity, R.id.date_selector));
        assertEquals(3, activity.adapter.getCount());
        assertEquals("06-16 300元 共1单", row(activity, 0));
        assertEquals("06-17 450元 共1单", row(activity, 1));
        assertEquals("06-18 900元 共2单", row(activity, 2));
        assertEquals("1650.0", text(activity, R.id.monthly_sales_amount)); // 300 + 450 + 900
        // getValueOrZero gives "0" for a key that is missing: the map holds only "count", so
        // asking for "fee" returns "0".
        assertEquals("0", MonthDetailActivity.getValueOrZero(Map.of("count", 3), "fee"));
        // Three days fit on one page, so the list footer is not shown and no load-more is offered.
        assertFalse(activity.findViewById(R.id.xlistview_footer_content).isShown());

        XListView list = activity.dayList;
        // Position headers + 2 is the third row, 06-18, so the day detail must open on 2025-06-18
        // with that day's 900.0.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent next = nextStarted(activity);
        assertEquals(DayDetailActivity.class.getName(), next.getComponent().getClassName());
        DayDetailActivity day = Robolectric.buildActivity(DayDetailActivity.class, next).setup().get();
        runTasks();
        assertEquals("2025-06-18", ((TextView) day.findViewById(R.id.date_selector)).getText().toString());
        assertEquals("900.0", ((TextView) day.findViewById(R.id.daily_sales_amount)).getText().toString());
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
        List<Map<String, Object>> sales = server.state().list("salesOrders");
        // Twelve copies of the first sale, one for each of days 1 to 12, join the three seeded
        // days to make fifteen days; the first page shows ten of them.
        for (int day = 1; day <= 12; day++) {
            Map<String, Object> sale = new HashMap<String, Object>(sales.get(0));
            sale.put("createTime", String.format("2025-06-%02d 09:00:00", day));
            sales.add(sale);
        }
        MonthDetailActivity activity = start();
        assertEquals(10, activity.adapter.getCount());

        // A load-more run offline leaves the ten rows. The next run online adds the other five, so
        // the failed page is asked for again rather than skipped. Days run in ascending order,
        // which puts 06-18 last, at row 14.
        offline(activity::onLoadMore);
        assertEquals(10, activity.adapter.getCount());
        activity.onLoadMore();
        runTasks();
        assertEquals(15, activity.adapter.getCount());
        assertEquals("06-18 900元 共2单", row(activity, 14));
    }

    @Test
    public void theMonthPickerChangesTheMonth() throws Exception {
        MonthDetailActivity activity = start();

        activity.findViewById(R.id.date_selector_view).performClick();
        WheelYearMonthDialog dialog = (WheelYearMonthDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_month)).setCurrentItem(4);
        dialog.findViewById(R.id.btn_sure).performClick();
        runTasks();

        assertFalse(dialog.isShowing());
        assertEquals("2025-05", text(activity, R.id.date_selector));
        assertEquals(2, activity.adapter.getCount());
        assertEquals("05-03 520元 共1单", row(activity, 0));
        assertEquals("05-19 860元 共1单", row(activity, 1));
        // 520 + 860 = 1380.0, the sum of May's two days.
        assertEquals("1380.0", text(activity, R.id.monthly_sales_amount));
    }
}
