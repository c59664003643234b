/*
 * Tests the change-password form. start logs in and builds the activity. submit sets the old, new
 * and confirm fields, clicks submit and runs tasks, so the toast and the stored values have
 * settled. A good change updates both the local prefs and the server copy. An empty field or a
 * mismatched confirmation stops with its own prompt, and a wrong old password changes nothing.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.util.PasswordEncoder;
import com.velrolor.agent.util.PrefsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change password (设置 → 修改密码). */
public class ResetPwdActivityTest extends AppTestBase {

    private ResetPwdActivity start() throws Exception {
        login();
        return Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
    }

    private void submit(ResetPwdActivity activity, String oldPwd, String newPwd, String confirmPwd) {
        activity.oldPwdInput.setText(oldPwd);
        activity.newPwdInput.setText(newPwd);
        activity.confirmPwdInput.setText(confirmPwd);
        activity.findViewById(R.id.reset_pwd_submit).performClick();
        runTasks();
    }

    private static String storedPassword() {
        return (String) server.state().agent(AGENT_ID).get("password");
    }

    @Test
    public void changesThePassword() throws Exception {
        ResetPwdActivity activity = start();

        submit(activity, AGENT_PASSWORD, "new456", "new456");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.oldPwdInput.getText().toString());
        // Both copies hold the encoded form, so the check compares against PasswordEncoder.encode
        // and not the plain text.
        assertEquals(PasswordEncoder.encode("new456"), PrefsStore.getString("PASSWORD", ""));
        assertEquals(PasswordEncoder.encode("new456"), storedPassword());
        // login returns true for the new password and false for the old one, so the server copy
        // used at login was changed.
        assertTrue(new LoginService().login(AGENT_PHONE, "new456", false));
        assertFalse(new LoginService().login(AGENT_PHONE, AGENT_PASSWORD, false));
    }

    @Test
    public void eachEmptyFieldAndADifferentConfirmationStopTheSubmit() throws Exception {
        ResetPwdActivity activity = start();
        // Each case is old, new, confirm and the expected toast. One activity is reused, and each
        // submit overwrites all three fields, so no case leaks into the next.
        String[][] cases = {
                {"", "new456", "new456", "请填写原密码"},
                {AGENT_PASSWORD, "", "new456", "请填写新密码"},
                {AGENT_PASSWORD, "new456", "", "请填写确认密码"},
                {AGENT_PASSWORD, "new456", "new789", "新密码和确认密码不一致"}};
        for (String[] c : cases) {
            submit(activity, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After all four refused cases the server still holds the original encoded password.
        assertEquals(PasswordEncoder.encode(AGENT_PASSWORD), storedPassword());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        ResetPwdActivity activity = start();

        submit(activity, "wrong1", "new456", "new456");

        // A wrong old password gives exactly one toast, leaves the typed text in place and keeps
        // the old password in both stores.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("wrong1", activity.oldPwdInput.getText().toString());
        assertEquals(PasswordEncoder.encode(AGENT_PASSWORD), PrefsStore.getString("PASSWORD", ""));
        assertEquals(PasswordEncoder.encode(AGENT_PASSWORD), storedPassword());
    }
}
