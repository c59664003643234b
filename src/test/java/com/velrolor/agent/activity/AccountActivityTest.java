/*
 * Drives the account screen against the test server's in-memory state. start logs in, builds the
 * activity and runs the queued tasks, so the account request has answered before any assertion.
 * account() reads the agent's live account map back to prove what a withdrawal changed on the
 * server side. The finance and pending-withdrawal cases change that state before start, so the
 * screen loads with it.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.widget.InputDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account (Me tab → 我的账户): the totals the stand-in computes and the withdrawal. */
public class AccountActivityTest extends AppTestBase {

    private AccountActivity start() throws Exception {
        login();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
        runTasks();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() {
        // The live account map of the logged-in agent; entries added here are what the screen
        // reads when it next loads.
        return (Map<String, Object>) server.state().agent(AGENT_ID).get("account");
    }

    /** Opens the amount dialog from the withdraw button. */
    private static InputDialog openWithdraw(AccountActivity activity) {
        activity.findViewById(R.id.can_withdraw).performClick();
        // No tasks run between the click and this read, so the dialog the click opened is the
        // latest one.
        return (InputDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheTotalsTheServerComputes() throws Exception {
        AccountActivity activity = start();

        // seed today 2025-06-18: 680 + 220; June: + 300 + 450; 2025: + 380 + 1260 + 520 + 860
        assertEquals("900.0", text(activity, R.id.dayAmount));
        // Each total builds on the last: the day's 900, plus 300 and 450, gives the month's 1650,
        // and plus 380, 1260, 520 and 860 gives the year's 4670.
        assertEquals("1650.0", text(activity, R.id.monthAmount));
        assertEquals("4670.0", text(activity, R.id.yearAmount));
        assertEquals("1500.0", text(activity, R.id.canGiftFee));
        assertEquals("820.0", text(activity, R.id.canBuyBackFee));
        assertEquals("3400.0", text(activity, R.id.unSaledFee));
        // Both finance lines show because the agent's options hold F_AGENT_FINANCE, which the next
        // test removes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.canBuyBackFeeLine).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unSaledFeeLine).getVisibility());

        activity.findViewById(R.id.day_sale_layout).performClick();
        assertEquals(DayDetailActivity.class.getName(), nextStartedClass(activity));
        activity.findViewById(R.id.month_sale_layout).performClick();
        assertEquals(MonthDetailActivity.class.getName(), nextStartedClass(activity));
        activity.findViewById(R.id.year_sale_layout).performClick();
        assertEquals(YearDetailActivity.class.getName(), nextStartedClass(activity));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void financeLinesOnlyForAFinanceAgent() throws Exception {
        ((Map<String, Object>) server.state().agent(AGENT_ID).get("options")).remove("F_AGENT_FINANCE");

        AccountActivity activity = start();

        // Without F_AGENT_FINANCE both finance lines are GONE, while the sales totals still load
        // as before.
        assertEquals(View.GONE, activity.findViewById(R.id.canBuyBackFeeLine).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unSaledFeeLine).getVisibility());
        assertEquals("900.0", text(activity, R.id.dayAmount));
    }

    @Test
    public void withdrawLowersTheBalanceAndDisablesTheButton() throws Exception {
        AccountActivity activity = start();
        assertTrue(activity.findViewById(R.id.can_withdraw).isEnabled());

        InputDialog dialog = openWithdraw(activity);
        // The dialog opens prefilled with the whole withdrawable amount, the 820 of canBuyBackFee.
        assertEquals("820.0", dialog.getInputText());
        dialog.setInputText("100");
        dialog.findViewById(R.id.positive_btn).performClick();
        // The withdrawal request only answers once the queued tasks run.
        runTasks();

        assertFalse(dialog.isShowing());
        assertEquals("提现申请已提交，金额100.0元", ShadowToast.getTextOfLatestToast());
        // Withdrawing 100 takes canBuyBackFee from 820 to 720, sets the balance to 2580.5 and
        // records one withdrawal, and the button ends up disabled.
        assertEquals(720.0, ((Number) account().get("canBuyBackFee")).doubleValue(), 0);
        assertEquals(2580.5, ((Number) account().get("balance")).doubleValue(), 0);
        assertEquals(1, ((List<?>) account().get("withdrawals")).size());
        assertFalse(activity.findViewById(R.id.can_withdraw).isEnabled());
    }

    @Test
    public void theAmountDialogRefusesWhatIsNotMoneyOrTooMuch() throws Exception {
        AccountActivity activity = start();
        InputDialog dialog = openWithdraw(activity);
        EditText amount = dialog.getInputEdit();

        // Each string breaks the money format in a different way: three decimals, a leading zero,
        // no digit before the point. Each must set the format error on the field.
        for (String bad : new String[] {"12.345", "01", ".5"}) {
            dialog.setInputText(bad);
            dialog.findViewById(R.id.positive_btn).performClick();
            assertEquals(bad, "请填写正确金额，格式：100或100.00", amount.getError().toString());
        }
        // 820.01 is one cent over the 820 available, so it passes the format check and fails the
        // upper bound instead.
        dialog.setInputText("820.01");
        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals("输入的金额大于820", amount.getError().toString());
        dialog.setInputText(" ");
        // The error is cleared first, so the null check proves that a blank entry sets no new
        // error.
        amount.setError(null);
        dialog.findViewById(R.id.positive_btn).performClick();
        assertNull(amount.getError());
        runTasks();

        // A blank amount neither closes the dialog nor reaches the server.
        assertTrue(dialog.isShowing());
        // The value is compared as a Long, so the check also fails if anything rewrote the stored
        // value, even as 820.0.
        assertEquals(820L, account().get("canBuyBackFee"));
        assertTrue(((List<?>) account().get("withdrawals")).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noWithdrawWhileOneIsPending() throws Exception {
        // A pending withdrawal is put into the account before start, so the screen loads with it
        // already there.
        Map<String, Object> withdrawal = new HashMap<String, Object>();
        withdrawal.put("cash", 200.0);
        withdrawal.put("status", "pending");
        ((List<Object>) account().get("withdrawals")).add(withdrawal);

        AccountActivity activity = start();

        assertFalse(activity.findViewById(R.id.can_withdraw).isEnabled());
    }
}
