/*
 * Logs in and opens the Me tab of MainActivity. It checks the agent's name and phone shown there,
 * then clicks the four entry rows in turn, each of which must start its own screen.
 */
package com.velrolor.agent.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.AccountActivity;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.activity.RepositoryActivity;
import com.velrolor.agent.activity.SettingActivity;
import com.velrolor.agent.activity.SuggestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Me tab of the main screen. */
public class MeFragmentTest extends AppTestBase {

    @Test
    public void showsTheAgentAndOpensItsEntries() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        main.findViewById(R.id.me_layout).performClick();
        runTasks();
        // Each call takes the next started intent, and the loop runs until it gets null. This
        // empties what earlier tabs started before the entries are clicked.
        while (nextStarted(main) != null) {
            // drop what the other tabs started
        }

        assertEquals("王建国", ((TextView) main.findViewById(R.id.me_user_name)).getText().toString());
        assertEquals(AGENT_PHONE, ((TextView) main.findViewById(R.id.me_user_phone_nbr)).getText().toString());
        // entries and screens are parallel arrays. A click on entries[i] must start screens[i],
        // and each result is checked right after its click.
        int[] entries = {R.id.me_account_layout, R.id.me_repertory_layout, R.id.me_setting_layout, R.id.me_suggestion_layout};
        Class<?>[] screens = {AccountActivity.class, RepositoryActivity.class, SettingActivity.class, SuggestionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedClass(main));
        }
    }
}
