/*
 * Tests buying devices. start logs in and builds ProductBuyActivity. pick opens the device wheel
 * from the tip text, selects an index and confirms it. stock and balance read the agent's stock
 * row and account balance straight from the server state, so the tests can check a purchase's
 * effect. The tests cover a full purchase that then shows in the stock list, each guard before a
 * buy (device, quantity, confirmation), and an empty device list.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.wheel.dialog.DeviceWheelDialog;
import com.velrolor.agent.widget.wheel.views.WheelView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying devices (库存 → 进货). */
public class ProductBuyActivityTest extends AppTestBase {

    private ProductBuyActivity start() throws Exception {
        login();
        return Robolectric.buildActivity(ProductBuyActivity.class).setup().get();
    }

    /** Opens the device picker and confirms the device at the index. */
    private void pick(ProductBuyActivity activity, int index) {
        // Tasks are run after the tip is clicked and before the latest dialog is read, so the
        // picker is the dialog that click opened.
        activity.findViewById(R.id.dev_tip_textView).performClick();
        runTasks();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DeviceWheelDialog);
        ((WheelView) picker.findViewById(R.id.wv_1)).setCurrentItem(index);
        picker.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * The agent's stock row whose devcType matches, or null when the agent holds none of that
     * type.
     */
    private Map<String, Object> stock(String devcType) {
        for (Map<String, Object> row : server.state().rows("stock", "agentId", AGENT_ID)) {
            if (row.get("devcType").equals(devcType)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private double balance() {
        return ((Number) ((Map<String, Object>) server.state().agent(AGENT_ID).get("account")).get("balance")).doubleValue();
    }

    @Test
    public void buysThePickedDevice() throws Exception {
        ProductBuyActivity activity = start();

        pick(activity, 1);
        // Picking a device fills three params and hides the tip text.
        assertEquals(3, activity.params.size());
        assertEquals(View.GONE, activity.findViewById(R.id.dev_tip_textView).getVisibility());
        assertEquals("OBD专业版", text(activity, R.id.dev_textView));
        assertEquals("499.0", text(activity, R.id.price));
        assertEquals("100.0", text(activity, R.id.couponFee));
        assertEquals("OBD-P2", text(activity, R.id.code));

        activity.countInput.setText("3");
        // 3 × 499.0 gives 1497.0, and 3 × 100.0 of coupon gives 300.0.
        assertEquals("1497.0", text(activity, R.id.priceTotals));
        assertEquals("300.0", text(activity, R.id.givenTotals));

        activity.findViewById(R.id.buy_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertDialog);
        confirm.findViewById(R.id.positive_btn).performClick();
        runTasks();

        assertTrue(activity.isFinishing());
        // Buying three left 8 units of OBD-P2 and took the 1497 total from the 2680.5 balance,
        // leaving 1183.5.
        assertEquals(8L, stock("OBD-P2").get("storageCnt"));
        assertEquals(2680.5 - 1497, balance(), 0.001);
        RepositoryActivity stockList = Robolectric.buildActivity(RepositoryActivity.class).setup().get();
        runTasks();
        // A fresh stock list reads the same server state, so row 1 now shows 8 units.
        assertEquals("OBD专业版|每件499.0元|送券|100.0|8件", RepositoryActivityTest.row(stockList, 1));
    }

    @Test
    public void aBuyNeedsADeviceAndAQuantityAndItsConfirmation() throws Exception {
        ProductBuyActivity activity = start();

        // With no device picked, submit opens no dialog at all.
        activity.findViewById(R.id.buy_submit).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        pick(activity, 0);
        activity.findViewById(R.id.buy_submit).performClick();
        // A device without a quantity still opens no confirmation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.countInput.setText("0");
        // The prompt for "0" appears as soon as the text is set, without a submit.
        assertEquals("购买数量只能是非负整数", ShadowToast.getTextOfLatestToast());

        activity.countInput.setText("2");
        activity.findViewById(R.id.buy_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button closes the confirmation and buys nothing: OBD-A1 stays at 12, the
        // balance stays at 2680.5, and the screen stays open.
        confirm.findViewById(R.id.negative_btn).performClick();
        runTasks();

        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(12L, stock("OBD-A1").get("storageCnt"));
        assertEquals(2680.5, balance(), 0.001);
    }

    @Test
    public void withNoDevicesOnSaleThePickerFillsNothing() throws Exception {
        // With the device list emptied, confirming the picker fills nothing, so the tip stays
        // visible and the code stays empty.
        server.state().list("devices").clear();
        ProductBuyActivity activity = start();

        pick(activity, 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.dev_tip_textView).getVisibility());
        assertEquals("", text(activity, R.id.code));
    }
}
