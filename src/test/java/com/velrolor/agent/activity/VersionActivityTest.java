/*
 * Reaches the version screen the way a user does. AboutActivity's update row is clicked, and the
 * intent it starts is used to build VersionActivity, whose check reads the server's version map.
 * The tests cover an equal version, which shows no update button, and a newer one whose download
 * must finish. A third test covers an unreachable server, which gives a toast.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Check for an update: About → VersionActivity against the stand-in's stored version. */
public class VersionActivityTest extends AppTestBase {

    private VersionActivity open() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_update).performClick();
        // The activity is built from the intent that nextStarted(about) returns, so any extras
        // About put on it are kept.
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, nextStarted(about)).setup().get();
        runTasks();
        return activity;
    }

    @Test
    public void currentVersionOffersNoUpdate() {
        VersionActivity activity = open();

        assertEquals("当前版本：1.0", text(activity, R.id.version_current));
        assertEquals("最新版本：1.0", text(activity, R.id.version_latest));
        assertEquals(View.GONE, activity.findViewById(R.id.version_update).getVisibility());
    }

    /** The download reaches 100 and queues the install step, left unhandled since it ends in System.exit. */
    @Test
    public void newerVersionDownloadsAndQueuesTheInstall() throws Exception {
        // Raising the stored versionName above the app's 1.0 makes the check offer an update, and
        // downloadPath names where the apk is fetched from.
        server.state().map("version").put("versionName", "1.1");
        server.state().map("version").put("downloadPath", "/download/VelroLorAgent1.1.apk");
        VersionActivity activity = open();
        assertEquals("最新版本：1.1", text(activity, R.id.version_latest));
        View update = activity.findViewById(R.id.version_update);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        // The test polls instead of calling runTasks(). It waits at most 200 times 50 ms, about 10
        // seconds, until message 2 is queued on the activity's handler.
        for (int i = 0; i < 200 && !activity.handler.hasMessages(2); i++) {
            Thread.sleep(50);
        }

        assertTrue(activity.handler.hasMessages(2));
        assertEquals(100, activity.downloadProgress);
        // The apk is saved on external storage under the version name, 1.1.apk here, and it must
        // not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1.1.apk").length() > 0);
    }

    @Test
    public void unreachableCheckSaysSo() {
        // The property is set before open(), so the check made when the screen is created goes to
        // the unreachable address.
        System.setProperty("agent.server", NO_SERVER);

        VersionActivity activity = open();

        assertEquals("检查版本失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.version_update).getVisibility());
    }
}
