/*
 * Drives the settings screen with Robolectric. One test logs in, taps logout and confirms in the
 * AlertDialog. It then checks that the login screen is started, the session's agent id is cleared
 * and the stored password is emptied while the user name stays. The other test, with no login,
 * checks that the password and about rows each start their own screen.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.util.PrefsStore;
import com.velrolor.agent.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings screen after a login. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        login();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        runTasks();
        activity.findViewById(R.id.setting_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        runTasks();

        assertEquals(LoginActivity.class.getName(), nextStartedClass(activity));
        assertNull(AppContext.getSession().getAgentId());
        // The password is set to an empty string rather than removed, because getString returns ""
        // and not the null default passed here.
        assertEquals("", PrefsStore.getString("PASSWORD", null));
        assertEquals(AGENT_PHONE, PrefsStore.getString("USER_NAME", null));
    }

    @Test
    public void entriesOpenResetPasswordAndAbout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals("设置", ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString());
        activity.findViewById(R.id.setting_pwd_layout).performClick();
        assertEquals(ResetPwdActivity.class.getName(), nextStartedClass(activity));
        // Both taps act on the same activity, and nextStartedClass is read after each one so the
        // second assertion sees only what the about row started.
        activity.findViewById(R.id.setting_about_layout).performClick();
        assertEquals(AboutActivity.class.getName(), nextStartedClass(activity));
    }
}
