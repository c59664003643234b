package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.util.HttpRequester;
import com.velrolor.agent.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Log out from the settings screen, opened over the main screen after a login. */
public class SettingActivityTest extends AppTestBase {

    private MainActivity main;

    private SettingActivity confirmLogout() throws Exception {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        runTasks();
        activity.findViewById(R.id.setting_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        return activity;
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        SettingActivity activity = confirmLogout();
        runTasks();

        assertEquals(LoginActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(AppContext.getSession().getAgentId());
        // The stand-in no longer knows the session cookie.
        assertEquals(401, HttpRequester.getInstance().post(
                "https://agent-server.example:8443/csystem/agentapp/baidupush!logchannel.action",
                new HashMap<String, String>()).getStatusCode());
    }

    @Test
    public void failedLogoutShowsMessage() throws Exception {
        SettingActivity activity = confirmLogout();
        System.setProperty("agent.server", "http://127.0.0.1:1");
        runTasks();

        assertEquals("退出登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertEquals(AGENT_ID, AppContext.getSession().getAgentId());
    }

    @Test
    public void entriesOpenResetPasswordAndAbout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals("设置", ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString());
        activity.findViewById(R.id.setting_pwd_layout).performClick();
        assertEquals(ResetPwdActivity.class.getName(), nextStartedClass(activity));
        activity.findViewById(R.id.setting_about_layout).performClick();
        assertEquals(AboutActivity.class.getName(), nextStartedClass(activity));
    }
}
