/*
 * Opens the yearly sales screen for this year, then uses the wheel date dialog to switch to 2025,
 * whose server orders fall in April, May and June. The row helper reads a row through the adapter.
 * The total views are checked against the sum of the rows. A row click opens that month, and a
 * refresh run through offline() must end in the load-failure toast.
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
import com.velrolor.agent.widget.wheel.dialog.WheelDatePickerDialog;
import com.velrolor.agent.widget.wheel.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A year's sales by month, opened from the account screen (this year), then 2025 picked. */
public class YearDetailActivityTest extends AppTestBase {

    /** The shown row: month, sales, order count. */
    private static String row(YearDetailActivity activity, int position) {
        // The row is built through the adapter rather than taken from the list, so it needs no
        // layout pass; in this screen the carNo view shows the month.
        View row = activity.adapter.getView(position, null, activity.listView);
        return ((TextView) row.findViewById(R.id.carNo)).getText() + " " + ((TextView) row.findViewById(R.id.sales)).getText()
                + " " + ((TextView) row.findViewById(R.id.staff)).getText();
    }

    @Test
    public void theYearPickerShowsEachMonthsTotalAndARowOpensThatMonth() throws Exception {
        login();
        // A plain intent with no extras, so the screen starts on the current year by itself.
        YearDetailActivity activity = Robolectric.buildActivity(YearDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YearDetailActivity.class)).setup().get();
        runTasks();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(String.valueOf(thisYear), text(activity, R.id.date_selector));

        activity.findViewById(R.id.date_selector_view).performClick();
        // setCurrentItem(thisYear - 2025) is expected to land on 2025, so the wheel counts back
        // from this year: in 2026 the index is 1, and in 2025 it is 0.
        WheelDatePickerDialog dialog = (WheelDatePickerDialog) ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_year)).setCurrentItem(thisYear - 2025);
        dialog.findViewById(R.id.btn_sure).performClick();
        runTasks();

        assertFalse(dialog.isShowing());
        assertEquals("2025", text(activity, R.id.date_selector));
        assertEquals(3, activity.adapter.getCount());
        assertEquals("2025-04 1640元 共2单", row(activity, 0));
        assertEquals("2025-05 1380元 共2单", row(activity, 1));
        assertEquals("2025-06 1650元 共4单", row(activity, 2));
        assertEquals("4670.0", text(activity, R.id.yearly_sales_amount)); // 1640 + 1380 + 1650
        // The order total adds the rows' counts: 2 + 2 + 4 = 8.
        assertEquals("共8单", text(activity, R.id.textView_total));

        XListView list = activity.listView;
        // Positions include the list's header views, so the header count plus 2 is the third data
        // row. That row is 2025-06, which is passed on as the month extra.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Intent next = nextStarted(activity);
        assertEquals(MonthDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2025-06", next.getStringExtra("month"));

        offline(activity::onRefresh);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
