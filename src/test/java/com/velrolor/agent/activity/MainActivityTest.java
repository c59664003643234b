/*
 * Checks the main screen after a login. start logs in, builds MainActivity and runs tasks; tap
 * clicks a bottom tab and runs tasks; title reads the common title bar; shown finds the single
 * visible fragment in the content frame. One test walks all four tabs and checks the fragment, the
 * title and the visibility of the right-hand image. Another removes the service option so that
 * only two tabs remain. The last test sends two forcedLogOut pushes and expects the offline dialog
 * only for the logged-in phone number.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.fragment.CustomerFragment;
import com.velrolor.agent.fragment.HomeFragment;
import com.velrolor.agent.fragment.MeFragment;
import com.velrolor.agent.fragment.ServiceFragment;
import com.velrolor.agent.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The main screen after a login: its tabs and the forced-offline push. */
public class MainActivityTest extends AppTestBase {

    private MainActivity start() throws Exception {
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        return activity;
    }

    private void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        runTasks();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString();
    }

    /** The one fragment of the content frame that is shown. */
    private static Fragment shown(MainActivity activity) {
        // Every fragment the manager holds is walked, and only visible ones in the content frame
        // count. A second match fails the assert, so a tab switch must hide the previous fragment.
        // The result is null if none is visible.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_layout && fragment.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragmentsAndTitle() throws Exception {
        MainActivity activity = start();
        // The right-hand title image is fetched once and watched across tabs: it is visible on the
        // customer tab, where it opens ActivateActivity, and invisible on the me tab.
        View activate = activity.findViewById(R.id.common_right_image);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("车服务代理", title(activity));

        tap(activity, R.id.service_layout);
        assertTrue(shown(activity) instanceof ServiceFragment);
        assertEquals("服务", title(activity));

        tap(activity, R.id.customer_layout);
        assertTrue(shown(activity) instanceof CustomerFragment);
        assertEquals("客户", title(activity));
        assertEquals(View.VISIBLE, activate.getVisibility());
        activate.performClick();
        assertEquals(ActivateActivity.class.getName(), nextStartedClass(activity));

        tap(activity, R.id.me_layout);
        assertTrue(shown(activity) instanceof MeFragment);
        assertEquals("我的", title(activity));
        assertEquals(View.INVISIBLE, activate.getVisibility());

        tap(activity, R.id.home_layout);
        assertTrue(shown(activity) instanceof HomeFragment);
        // After all four tabs and a return to home the manager holds exactly four fragments, so
        // going back to a tab reuses its fragment instead of adding a new one.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutServiceFeatureOnlyServiceAndMeTabs() throws Exception {
        ((Map<String, Object>) server.state().agent(AGENT_ID).get("options")).remove("F_AGENT_SERVICE");

        MainActivity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.customer_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.service_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.me_layout).getVisibility());
        assertTrue(shown(activity) instanceof ServiceFragment);
        assertEquals("服务", title(activity));
    }

    @Test
    public void forcedOfflinePushShowsOfflineDialog() throws Exception {
        start();

        // A forced-offline push for a different phone number must not raise the alert dialog.
        push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"13900000000\"}");
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"" + AGENT_PHONE + "\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled and uses the system-alert window type, so it stays up
        // until its button is pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("您的账号已在其他设备登录，请重新登录",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Its button (ForceOfflineListener) ends the process with System.exit: not clicked here.
    }
}
