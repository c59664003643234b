package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: version check against the stand-in, then auto-login. */
public class WelcomeActivityTest extends AppTestBase {

    private WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void currentVersionWithNothingSavedOpensLogin() {
        WelcomeActivity activity = start();

        assertEquals(LoginActivity.class.getName(), nextStartedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentVersionWithSavedLoginOpensMain() {
        saveLogin();

        WelcomeActivity activity = start();

        assertEquals(MainActivity.class.getName(), nextStartedClass(activity));
        assertEquals(AGENT_ID, AppContext.getSession().getAgentId());
    }

    @Test
    public void olderVersionMustUpdateFirst() {
        server.state().map("version").put("versionName", "2.0");

        WelcomeActivity activity = start();

        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof UpdateDialog);
    }
}
