/*
 * Exercises the login form. submit builds a fresh LoginActivity, fills the account and password
 * fields, clicks submit and runs pending tasks before it returns, so every check sees the settled
 * outcome. The right password opens the main screen, finishes the login screen and fills the
 * session with the agent id and store name. A wrong password shows a toast and leaves the session
 * empty. Each empty field has its own prompt.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in against the stand-in. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity submit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        runTasks();
        return activity;
    }

    @Test
    public void rightPasswordOpensMainAndAccountIsPrefilledNextTime() {
        LoginActivity activity = submit(AGENT_PHONE, AGENT_PASSWORD);

        assertEquals(MainActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
        assertEquals(AGENT_ID, AppContext.getSession().getAgentId());
        assertEquals("朝阳汽车服务店", AppContext.getSession().getStoreName());

        // A second, fresh LoginActivity shows the account again, so the account from a successful
        // login outlives the activity that took it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AGENT_PHONE, ((EditText) again.findViewById(R.id.login_account)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsLoginFailed() {
        LoginActivity activity = submit(AGENT_PHONE, "wrong");

        assertNull(nextStarted(activity));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A failed login leaves no agent id in the session.
        assertNull(AppContext.getSession().getAgentId());
    }

    @Test
    public void emptyFieldsShowTheirPrompts() {
        LoginActivity activity = submit("", AGENT_PASSWORD);
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());

        // This second submit uses a new activity, and only that activity is checked for a started
        // screen.
        activity = submit(AGENT_PHONE, "");
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }
}
