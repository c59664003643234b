/*
 * Logs in, opens the agent's stock list and checks its three rows as joined text. It then checks
 * that a refresh reloads the list rather than appending to it, and that the shop button starts
 * ProductBuyActivity. row is package-visible so the purchase test can read this list after a buy.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The agent's stock (Me tab → 我的库存). */
public class RepositoryActivityTest extends AppTestBase {

    static String row(RepositoryActivity activity, int position) {
        // A fresh row is built with null convertView and parent, then its five texts are joined
        // with "|".
        View row = activity.adapter.getView(position, null, null);
        return text(row, R.id.product_name) + "|" + text(row, R.id.product_price) + "|"
                + text(row, R.id.product_is_coupon) + "|" + text(row, R.id.product_couponFee) + "|"
                + text(row, R.id.product_amount);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAgentsStockAndOpensTheShop() throws Exception {
        login();
        RepositoryActivity activity = Robolectric.buildActivity(RepositoryActivity.class).setup().get();
        runTasks();

        assertEquals(3, activity.adapter.getCount());
        assertEquals("智能OBD诊断盒|每件299.0元|送券|50.0|12件", row(activity, 0));
        // A device with no coupon shows an empty coupon fee, so two bars meet, and a count of 0.
        assertEquals("行车记录仪|每件399.0元|不送券||0件", row(activity, 2));

        // pull to refresh reloads the list instead of appending to it
        activity.onRefresh();
        runTasks();
        assertEquals(3, activity.adapter.getCount());

        activity.findViewById(R.id.shopping_bus_btn).performClick();
        assertEquals(ProductBuyActivity.class.getName(), nextStartedClass(activity));
    }
}
