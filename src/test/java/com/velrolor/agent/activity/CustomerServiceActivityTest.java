/*
 * Walks a work order through its pages. open builds the screen from a Contact the way list rows
 * pass it, page names the fragment now in the frame, and tap clicks a button and then runs the
 * queued tasks so the server's answer has arrived. Each step is checked on screen and in the
 * server's state: the workOrders row, the account's canGiftFee and the salesOrders list. The
 * screen picks its first page from the order's status, so tests set that state before open or
 * change it before a tap.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.fragment.CustomerDetailFragment;
import com.velrolor.agent.fragment.Work3Fragment;
import com.velrolor.agent.fragment.Work4Fragment;
import com.velrolor.agent.fragment.WorkPageOneFragment;
import com.velrolor.agent.fragment.WorkPageTwoFragment;
import com.velrolor.agent.fragment.WorkXFragment;
import com.velrolor.agent.model.Contact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;

/** A work order: the page for its status, and each action moving it on at the stand-in. */
public class CustomerServiceActivityTest extends AppTestBase {

    /**
     * Replaced on each open; tests that open twice finish the old screen first.
     */
    private CustomerServiceActivity activity;

    /** As the list rows open it: Contact{name=VIN, phone=plate, email=workSeq}. */
    private void open(String vin, String plate, String workSeq) throws Exception {
        login();
        Contact contact = new Contact();
        contact.setName(vin);
        contact.setPhone(plate);
        contact.setEmail(workSeq);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("workItem", contact);
        intent.putExtras(bundle);
        activity = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        runTasks();
    }

    private Class<?> page() {
        return activity.getFragmentManager().findFragmentById(R.id.frame_layout).getClass();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        runTasks();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() {
        return (Map<String, Object>) server.state().agent(AGENT_ID).get("account");
    }

    private Map<String, Object> work(String workSeq) {
        return server.state().row("workOrders", "workSeq", workSeq);
    }

    @Test
    public void carWithoutOrderIsTakenThroughToSettled() throws Exception {
        // The size before is kept so that the new sales order can be found at that index
        // afterwards.
        int salesOrders = server.state().list("salesOrders").size();
        // An empty workSeq opens the customer page rather than a work order.
        open("LFV2A21K7G3000002", "京B67890", "");

        assertEquals("京B67890", text(activity, R.id.plate_nbr));
        assertEquals(CustomerDetailFragment.class, page());
        assertEquals("张芳", text(activity, R.id.username_textview));
        assertEquals("13722223333", text(activity, R.id.phone_textview));
        assertEquals("1条", text(activity, R.id.fault_201_total));
        assertEquals("2条", text(activity, R.id.fault_202_total));

        // The first step creates the work order, and the workSeq the server gives it is written
        // back into the screen's work item.
        tap(R.id.work_btn_1);
        assertEquals(WorkPageOneFragment.class, page());
        assertEquals("W1014", activity.getWorkItem().getEmail());
        assertEquals("王建国", text(activity, R.id.textView_workstaff));
        assertTrue(text(activity, R.id.textView_status).endsWith("  已接车"));

        tap(R.id.work_btn_2);
        assertEquals(WorkPageTwoFragment.class, page());
        assertTrue(text(activity, R.id.textView_status).endsWith("  维修中"));
        ((EditText) activity.findViewById(R.id.totalFee)).setText("500");
        ((EditText) activity.findViewById(R.id.couponPayFee)).setText("50");
        // The cash field follows the two fees: a 500 total less a 50 coupon gives 450.
        assertEquals("450", text(activity, R.id.cash));
        ((EditText) activity.findViewById(R.id.serviceContent)).setText("更换刹车片");

        tap(R.id.work_btn_4);
        assertEquals(Work4Fragment.class, page());
        // The next page carries the typed fees and the service content over.
        assertEquals("500", text(activity, R.id.totalFee));
        assertEquals("450", text(activity, R.id.cash));
        assertEquals("更换刹车片", text(activity, R.id.serviceContent));
        // The coupon-pay button shows because the 1500 quota covers the 50 coupon.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.work_btn_8).getVisibility());

        tap(R.id.work_btn_8);
        assertEquals(Work3Fragment.class, page());
        assertTrue(text(activity, R.id.textView_status).endsWith("  已结算"));
        // Settling sets workStatus 5, takes 50 from the 1500 quota and appends one sales order for
        // this workSeq to the end of the list.
        assertEquals("5", work("W1014").get("workStatus"));
        assertEquals(1450.0, Store.num(account().get("canGiftFee")), 0); // the coupon part of 50
        List<Map<String, Object>> orders = server.state().list("salesOrders");
        assertEquals(salesOrders + 1, orders.size());
        assertEquals("W1014", orders.get(salesOrders).get("workSeq"));
    }

    @Test
    public void cancelAndPayWithoutCoupon() throws Exception {
        open("LSVNV2182E2100001", "京A12345", "W1009");
        // Cancelling sets workStatus -1 and shows its own page.
        tap(R.id.work_btn_3);
        assertEquals(WorkXFragment.class, page());
        assertTrue(text(activity, R.id.textView_status).endsWith("  已取消"));
        assertEquals("-1", work("W1009").get("workStatus"));

        // too little coupon quota for W1012's 60: only "确认支付" is offered
        account().put("canGiftFee", 10);
        // The old screen is finished before the second open replaces the field.
        activity.finish();
        open("LSVNV2182E2100001", "京A12345", "W1012");
        // With a quota of 10 against W1012's coupon of 60, the screen warns on load and hides the
        // coupon-pay button, which leaves only the plain pay button.
        assertEquals(Work4Fragment.class, page());
        assertEquals("现金券额度不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.work_btn_8).getVisibility());
        tap(R.id.work_btn_7);
        assertEquals(Work3Fragment.class, page());
        // Paying without the coupon still settles the order.
        assertEquals("5", work("W1012").get("workStatus"));
    }

    @Test
    public void feeFormChecksStopABadSubmit() throws Exception {
        open("LBVPH1103HSK00003", "京C24680", "W1010");
        EditText totalFee = (EditText) activity.findViewById(R.id.totalFee);
        EditText couponPayFee = (EditText) activity.findViewById(R.id.couponPayFee);

        // The fee checks run in this order: total filled in, coupon filled in, coupon not over the
        // total. The status stays 2 throughout.
        tap(R.id.work_btn_4);
        assertEquals("请填写总费用", totalFee.getError().toString());
        totalFee.setText("100");
        tap(R.id.work_btn_4);
        assertEquals("请填写现金券支付金额", couponPayFee.getError().toString());
        couponPayFee.setText("120");
        couponPayFee.setError(null); // the form marks it as typed; the button checks again
        tap(R.id.work_btn_4);
        // A coupon of 120 against a total of 100 fails the last check.
        assertEquals("现金券金额不能大于总费用", couponPayFee.getError().toString());
        assertEquals("2", work("W1010").get("workStatus"));
    }

    @Test
    public void customerCardCallsTheCustomer() throws Exception {
        open("LFV2A21K7G3000002", "京B67890", "");

        tap(R.id.customer_info_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话：13722223333", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Only the positive button dials, through an ACTION_CALL to the owner's number.
        dialog.findViewById(R.id.positive_btn).performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13722223333", call.getDataString());
    }

    @Test
    public void refusalsShowTheirMessage() throws Exception {
        open("LSVNV2182E2100001", "京A12345", "W1009");
        // settled elsewhere meanwhile: the stand-in refuses the step
        work("W1009").put("workStatus", "5");
        // The server refuses the step because the order is already settled, and its message is
        // shown as it is.
        tap(R.id.work_btn_2);
        assertEquals("工单当前状态不能进行此操作", ShadowToast.getTextOfLatestToast());

        activity.finish();
        // An unknown workSeq fails the status request, so the toast shows and no page is put into
        // the frame.
        open("LSVNV2182E2100001", "京A12345", "W9999");
        assertEquals("获取工单状态异常", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.frame_layout));
    }
}
