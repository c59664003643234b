/*
 * Opens a customer's page through its static launch method with the car, owner and date values a
 * list row would pass, then checks what the page shows and what its clicks start. The header
 * fields come straight from the extras, while the fault counts arrive from the server once the
 * queued tasks run. The gift tests drive one dialog through gift, which opens it on the first call
 * and reuses it after. They compare canGiftFee in the server's state before and after.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A customer's page: car and owner, fault counts, the call, the links and the coupon gift. */
public class CustomerDetailActivityTest extends AppTestBase {

    /** The page as the customer list's row opens it (李明's car). */
    private CustomerDetailActivity open() throws Exception {
        login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The checks below read the plate, model name, owner, phone and both dates back from these
        // arguments.
        CustomerDetailActivity.launch(caller, "LSVNV2182E2100001", "京A12345", "VW", "大众", "VW-LAVIDA", "朗逸",
                "13911112222", "李明", "2025-01-05", "2019-03-12");
        Intent intent = nextStarted(caller);
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void showsCarOwnerAndFaultCountsAndLinks() throws Exception {
        CustomerDetailActivity activity = open();

        assertEquals("京A12345", text(activity, R.id.common_title_text));
        assertEquals("朗逸", text(activity, R.id.car_info));
        assertEquals("李明", text(activity, R.id.username_textview));
        assertEquals("13911112222", text(activity, R.id.phone_textview));
        assertEquals("2025-01-05", text(activity, R.id.user_regdate_textview));
        assertEquals("2019-03-12", text(activity, R.id.car_regdate_textview));
        // The fault counts are not among the launch arguments; they come from the server's answer
        // for this VIN.
        assertEquals("2条", text(activity, R.id.fault_201_total));
        assertEquals("1条", text(activity, R.id.fault_202_total));

        activity.findViewById(R.id.customer_info_layout).performClick();
        // The phone card asks first; only the positive button closes the dialog and starts an
        // ACTION_CALL to the owner's number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话：13911112222", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911112222", call.getDataString());

        activity.findViewById(R.id.fault_201_layout).performClick();
        Intent faults201 = nextStarted(activity);
        assertEquals(Fault201Activity.class.getName(), faults201.getComponent().getClassName());
        // The fault links pass the car on, the brand to one page and the VIN to the other.
        assertEquals("VW", faults201.getStringExtra("carBrand"));
        activity.findViewById(R.id.fault_202_layout).performClick();
        Intent faults202 = nextStarted(activity);
        assertEquals(Fault202Activity.class.getName(), faults202.getComponent().getClassName());
        assertEquals("LSVNV2182E2100001", faults202.getStringExtra("vin"));
        activity.findViewById(R.id.maintenance_info_layout).performClick();
        Intent maintenance = nextStarted(activity);
        assertEquals(CarMaintenanceInfoActivity.class.getName(), maintenance.getComponent().getClassName());
        assertEquals("LSVNV2182E2100001", maintenance.getStringExtra("vin"));
    }

    private Dialog gift(CustomerDetailActivity activity, Dialog dialog, String amount) {
        // A null dialog means a new one is opened from the gift button. Otherwise the same dialog
        // is reused, since a failed check leaves it open.
        if (dialog == null) {
            activity.findViewById(R.id.given_button).performClick();
            dialog = ShadowDialog.getLatestDialog();
        }
        ((EditText) dialog.findViewById(R.id.given_num)).setText(amount);
        dialog.findViewById(R.id.positive_btn).performClick();
        runTasks();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static long canGiftFee() {
        Map<String, Object> account = (Map<String, Object>) server.state().agent(AGENT_ID).get("account");
        return ((Number) account.get("canGiftFee")).longValue();
    }

    @Test
    public void giftLowersWhatIsLeftToGive() throws Exception {
        CustomerDetailActivity activity = open();

        Dialog dialog = gift(activity, null, "300");

        // 300 out of the 1500 quota leaves 1200, which the toast repeats.
        assertEquals("赠送成功，剩余可赠送1200元", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1200, canGiftFee());
    }

    @Test
    public void giftAmountChecksAndRefusalKeepTheDialog() throws Exception {
        CustomerDetailActivity activity = open();

        // The amount checks run in this order: empty, not an integer, not above 0, over the quota,
        // each with its own toast.
        Dialog dialog = gift(activity, null, "");
        assertEquals("赠送金额不能为空", ShadowToast.getTextOfLatestToast());
        gift(activity, dialog, "12.5");
        assertEquals("赠送金额必须是整数", ShadowToast.getTextOfLatestToast());
        gift(activity, dialog, "0");
        assertEquals("赠送金额必须大于0", ShadowToast.getTextOfLatestToast());
        // 2000 is over the 1500 quota; the toast names the quota that is left.
        gift(activity, dialog, "2000");
        assertEquals("赠送金额超出可赠送额度，当前可赠送1500元", ShadowToast.getTextOfLatestToast());
        // No refused amount closes the dialog or touches the quota.
        assertTrue(dialog.isShowing());
        assertEquals(1500, canGiftFee());
    }
}
