/*
 * Robolectric base that every test runs through. setUpApp starts one BackendServer the first time
 * it runs. Before each test it then resets the server, points the agent.server property at it,
 * routes AsyncTasks to a fresh paused executor, wipes saved preferences and replaces the session
 * with a new ReportFilter. Queued tasks never run on their own, so a test that starts work must
 * call runTasks, or push, offline or runUntil, which call it, before checking results. The other
 * helpers log in, read screens, and add customers or faults straight into the server's data lists.
 */
package com.velrolor.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.agent.model.OrderRecord;
import com.velrolor.agent.model.ReportFilter;
import com.velrolor.agent.service.LoginService;
import com.velrolor.agent.util.PasswordEncoder;
import com.velrolor.agent.util.PrefsStore;
import com.velrolor.agent.widget.list.OnListRefreshListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: one backend stand-in for the run (seed reloaded before each test),
 * agent.server pointing at it, no saved login and no session. AsyncTasks queue on a paused
 * executor that runTasks() drains together with the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seed's agent (stubs/server/backend/seed.json). */
    protected static final String AGENT_ID = "A1001";
    /**
     * Phone and plain password of the seed's agent; saveLogin stores the password only in encoded
     * form.
     */
    protected static final String AGENT_PHONE = "13800138000";
    protected static final String AGENT_PASSWORD = "agent123";

    protected static BackendServer server;

    /** An agent.server where nothing listens, so that every request fails. */
    protected static final String NO_SERVER = "http://127.0.0.1:1";

    private PausedExecutorService tasks;

    @Before
    public final void setUpApp() throws Exception {
        // Locked on the class so that setups running at the same time start only one server.
        synchronized (AppTestBase.class) {
            if (server == null) {
                System.setProperty("backend.today", "2025-06-18"); // the seed's own today: tests read its dates
                server = BackendServer.start(0);
            }
        }
        server.reset();
        // Set on every setup, which also restores the real address if an earlier offline step
        // threw before putting it back.
        System.setProperty("agent.server", server.url());

        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);

        // PrefsStore keeps the preferences of the first test's application in a static field.
        clear(RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE));
        // Read by reflection with get(null) because the field is static; if PrefsStore renames it,
        // every test fails here with NoSuchFieldException.
        Field prefs = PrefsStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        clear((SharedPreferences) prefs.get(null));
        AppContext.setSession(new ReportFilter());
    }

    private static void clear(SharedPreferences prefs) {
        // commit writes synchronously, so the test starts with the store already empty.
        prefs.edit().clear().commit();
    }

    /** Runs the queued AsyncTasks and the main looper until neither has work left. */
    protected final void runTasks() {
        // Each round first idles the main looper, delivering results of earlier tasks that may
        // queue more, then runs what is queued. A task whose result starts one more needs three
        // rounds: run it, run the follow-up, then an idle with nothing left. The cap stops tasks
        // that keep queueing more.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!tasks.hasQueuedTasks()) {
                return;
            }
            tasks.runAll();
        }
        throw new AssertionError("tasks still queued after 100 rounds");
    }

    /** Saves the seed agent's login as LoginService does after a login (phone and encoded password). */
    protected final void saveLogin() {
        PrefsStore.putString("USER_NAME", AGENT_PHONE);
        PrefsStore.putString("PASSWORD", PasswordEncoder.encode(AGENT_PASSWORD));
    }

    /** Logs the seed agent in through LoginService: saved login, session and session cookie. */
    protected final void login() throws Exception {
        // A false return from login fails the test at once.
        if (!new LoginService().login(AGENT_PHONE, AGENT_PASSWORD, false)) {
            throw new AssertionError("login against the stand-in failed");
        }
    }

    /** The next Activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Robolectric hands out each recorded start once, so a second call returns the following
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the next Activity the given one started, or null. */
    protected static String nextStartedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        // Also null for an intent without a component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Sends a pass-through push message through the push stand-in and lets it be handled. */
    protected final void push(String message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        runTasks();
    }

    /** Runs tasks and the main looper until the condition holds (for work on plain threads), at most 10 s. */
    protected final void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, checking before each sleep, so a condition that already
        // holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            runTasks();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("condition not reached within 10 s");
        }
    }

    /** Adds copies of the seed's first customer, numbered 4 to last, each with its own VIN and plate. */
    protected static List<Map<String, Object>> addCustomers(int last) {
        List<Map<String, Object>> customers = server.state().list("customers");
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        for (int i = 4; i <= last; i++) {
            // A shallow copy of the first customer, so only vin and plateNbr differ.
            Map<String, Object> customer = new HashMap<String, Object>(customers.get(0));
            // A leading zero keeps the number at two digits: 4 ends in 04 and 12 in 12.
            customer.put("vin", "LSVNV2182E21000" + (i < 10 ? "0" : "") + i);
            customer.put("plateNbr", "京D100" + (i < 10 ? "0" : "") + i);
            added.add(customer);
        }
        customers.addAll(added);
        return added;
    }

    /** Adds normal faults F1 to F{count} of that type to the car, older than the seed's. */
    protected static void addFaults(String vin, String type, int count) {
        for (int i = 1; i <= count; i++) {
            // Map.of is immutable, so each entry is copied into a HashMap that later code can
            // change; the codes run F1 to F{count}, all at level 1.
            server.state().list("faults").add(new HashMap<String, Object>(Map.of("vin", vin, "type", type,
                    "fault_code", "F" + i, "fault_level", "1", "create_time", "2025-05-" + (10 + i) + " 08:00:00")));
        }
    }

    /** Runs the step with agent.server at a closed port, so that its requests fail. */
    protected final void offline(Runnable step) {
        System.setProperty("agent.server", NO_SERVER);
        step.run();
        // Tasks run while the bad address is still set, so the step's queued requests fail before
        // the real address returns.
        runTasks();
        System.setProperty("agent.server", server.url());
    }

    /**
     * With the first page shown, a pull-down refresh that fails and one that works each leave it
     * shown; "load more" then leaves the list holding each of the car's stored faults of that type
     * exactly once.
     */
    protected final void assertRefreshThenLoadMore(OnListRefreshListener screen, String vin, String type,
            List<OrderRecord> shown) {
        // Two passes on the same screen: a refresh while offline, then one that reaches the
        // server.
        for (boolean fails : new boolean[] {true, false}) {
            if (fails) {
                offline(screen::onRefresh);
            } else {
                screen.onRefresh();
                runTasks();
            }
            assertEquals(10, shown.size());
            screen.onLoadMore();
            runTasks();
            TreeSet<String> stored = new TreeSet<String>();
            for (Map<String, Object> fault : server.state().list("faults")) {
                if (vin.equals(fault.get("vin")) && type.equals(fault.get("type"))) {
                    stored.add((String) fault.get("fault_code"));
                }
            }
            TreeSet<String> codes = new TreeSet<String>();
            for (OrderRecord fault : shown) {
                // Each record's fault code is read through getCustomerName.
                codes.add(fault.getCustomerName());
            }
            // Equal sizes plus equal sets mean no code is shown twice and none is missing: 15
            // stored faults need 15 rows with F1 to F15.
            assertEquals(stored.size(), shown.size());
            assertEquals(stored, codes);
        }
    }

    /** The text of the TextView with that id on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
