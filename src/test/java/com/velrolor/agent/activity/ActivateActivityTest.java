/*
 * Exercises the device activation form. fill sets the three text fields, and the model comes
 * either from a two-wheel brand and model dialog or is set straight on the activity's fields.
 * submit clicks the button, runs the queued tasks and returns the latest toast. Results are
 * checked in the server's customers table and in the agent's canGiftFee. The full case also
 * follows the path from the customer tab's add button to a refreshed customer list.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.fragment.CustomerFragment;
import com.velrolor.agent.model.CustomerInfo;
import com.velrolor.agent.widget.wheel.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Activating a customer's device: the form, the brand → model wheel, the coupon, the new customer. */
public class ActivateActivityTest extends AppTestBase {

    private ActivateActivity open() throws Exception {
        login();
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivateActivity.class)).setup().get();
        runTasks();
        return activity;
    }

    private static void fill(ActivateActivity activity, String vin, String phone, String carNum) {
        activity.vinInput.setText(vin);
        activity.phoneInput.setText(phone);
        activity.carNumInput.setText(carNum);
    }

    private String submit(ActivateActivity activity) {
        activity.findViewById(R.id.active_submit).performClick();
        runTasks();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The coupon quota that an activation's coupon amount draws from.
     */
    @SuppressWarnings("unchecked")
    private static long canGiftFee() {
        return ((Number) ((Map<String, Object>) server.state().agent(AGENT_ID).get("account")).get("canGiftFee"))
                .longValue();
    }

    @Test
    public void aFullFormCreatesTheCustomerTheListThenShows() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        main.findViewById(R.id.customer_layout).performClick();
        runTasks();
        main.findViewById(R.id.common_right_image).performClick();
        Intent intent = nextStarted(main);
        // The activation screen is built from the intent that the customer tab's add button
        // started.
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class, intent).setup().get();

        fill(activity, "LGBH52E05KY000004", "13544445555", "京E13579");
        activity.carTypeView.performClick();
        runTasks();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv_1)).setCurrentItem(1);
        ((WheelView) wheel.findViewById(R.id.wv_2)).setCurrentItem(1);
        // Index 1 on both wheels picks a brand and model whose labels are joined with a space into
        // the car type shown.
        wheel.findViewById(R.id.btn_sure).performClick();
        assertEquals("丰田 凯美瑞", activity.carTypeView.getText().toString());
        activity.moneyInput.setText("50");
        submit(activity);

        // A successful submit clears the form, the VIN and the car type included.
        assertEquals("", activity.vinInput.getText().toString());
        assertEquals("", activity.carTypeView.getText().toString());
        Map<String, Object> customer = server.state().row("customers", "vin", "LGBH52E05KY000004");
        assertEquals("13544445555", customer.get("userNbr"));
        assertEquals("京E13579", customer.get("plateNbr"));
        // The server stores the model code, while the form shows the model's display name.
        assertEquals("TOYOTA-CAMRY", customer.get("carModel"));
        // The 50 coupon comes out of the 1500 quota, leaving 1450.
        assertEquals(1450, canGiftFee());

        // back on the Customer tab, a pull-down refresh lists the new customer
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // onRefresh is called on the fragment directly, in place of a pull-down gesture.
            if (fragment instanceof CustomerFragment) {
                ((CustomerFragment) fragment).onRefresh();
            }
        }
        runTasks();
        ListView list = (ListView) main.findViewById(R.id.customer_info_list);
        // The new customer is the fourth data row, after the three customers already there, so 3
        // is added to the header count.
        CustomerInfo row = (CustomerInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 3);
        // The row carries the plate in getBankName and the model name in getRemark.
        assertEquals("京E13579", row.getBankName());
        assertEquals("凯美瑞", row.getRemark());
    }

    @Test
    public void eachEmptyFieldStopsTheSubmitWithItsPrompt() throws Exception {
        ActivateActivity activity = open();

        // The checks run in form order (VIN, phone, plate, model, coupon amount), so each submit
        // fills one more field and meets the next prompt.
        assertEquals("请先填写VIN码", submit(activity));
        fill(activity, "LGBH52E05KY000004", "", "");
        assertEquals("请先填写手机号", submit(activity));
        fill(activity, "LGBH52E05KY000004", "13544445555", "");
        assertEquals("请先填写车牌号", submit(activity));
        fill(activity, "LGBH52E05KY000004", "13544445555", "京E13579");
        assertEquals("请选择车型号", submit(activity));
        // Setting only the car type text shown is enough to pass the model check.
        activity.carTypeView.setText("丰田 凯美瑞");
        assertEquals("请先填写送券金额", submit(activity));
        // None of the failed submits created a customer.
        assertNull(server.state().row("customers", "vin", "LGBH52E05KY000004"));
    }

    @Test
    public void anActivatedVinIsRefusedWithTheServersMessage() throws Exception {
        ActivateActivity activity = open();
        fill(activity, "LSVNV2182E2100001", "13544445555", "京E13579");
        // The brand and model codes are set on the activity's fields directly, skipping the wheel
        // dialog.
        activity.carBrand = "VW";
        activity.carModel = "VW-SAGITAR";
        activity.carTypeView.setText("大众 速腾");
        // without the coupon no amount is asked for
        activity.couponSwitch.setChecked(false);
        assertEquals(View.GONE, activity.presentsLayout.getVisibility());

        // The server's refusal text is shown as it is, the form keeps its input, and the customer
        // count stays at three.
        assertEquals("该VIN码已激活", submit(activity));
        assertEquals("LSVNV2182E2100001", activity.vinInput.getText().toString());
        assertEquals(3, server.state().list("customers").size());
    }
}
