/*
 * Starts the launch screen and follows what its version check decides. When the server's version
 * matches the app, it opens login if nothing is saved, or the main screen with a session if a
 * login is saved. A newer version on the server makes it stop behind an UpdateDialog. With no
 * server it shows the version-check failure AlertDialog and starts nothing.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start: version check against the stand-in, then auto-login. */
public class WelcomeActivityTest extends AppTestBase {

    /**
     * Also runs the screen's queued startup work, so the version check and any login have finished
     * before a test looks at the result.
     */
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
        // The login is saved before start(), so it already exists when the screen looks for it.
        saveLogin();

        WelcomeActivity activity = start();

        assertEquals(MainActivity.class.getName(), nextStartedClass(activity));
        assertEquals(AGENT_ID, AppContext.getSession().getAgentId());
    }

    /** The update downloads in full; the stand-in's placeholder fails the package check, so no install. */
    @Test
    public void olderVersionMustUpdateFirst() throws Exception {
        // Version 2.0 is above the app's 1.0, so starting must stop at the update dialog instead
        // of moving on.
        server.state().map("version").put("versionName", "2.0");
        server.state().map("version").put("downloadPath", "/download/VelroLorAgent2.0.apk");

        WelcomeActivity activity = start();

        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof UpdateDialog);

        dialog.findViewById(R.id.update_positive_btn).performClick();
        TextView desc = dialog.findViewById(R.id.update_desc);
        // The test waits on the dialog text because the download completes in its own time; the
        // wait ends once the failure text appears.
        runUntil(() -> "更新失败，请重试".equals(desc.getText().toString()));

        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_progress_bar)).getProgress());
        // No apk named after downloadPath is left on external storage, and no screen has been
        // started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VelroLorAgent2.0.apk").exists());
        assertNull(nextStarted(activity));
        // The update button shows again, so the user can retry.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_positive_btn).getVisibility());
    }

    @Test
    public void unreachableVersionCheckShowsFailureDialog() {
        System.setProperty("agent.server", NO_SERVER);

        WelcomeActivity activity = start();

        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertEquals("版本校验失败", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }
}
