/*
 * Sends pass-through push messages into the app and checks every place they land. After a login,
 * creating MainActivity binds push and uploads a channel record for the agent. A known type is
 * stored as an unhandled record under a key built from agentId and type. For the logged-in agent
 * it also posts a notification and lights the service tab's dot, and opening the work order marks
 * the record handled. Messages for another agent are only stored, and a missing or unknown type is
 * logged as an error and dropped.
 */
package com.velrolor.agent.receiver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.CustomerServiceActivity;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.activity.ServiceInfoActivity;
import com.velrolor.agent.model.MessageInfo;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Push through the push stand-in: the bind with its channel upload, and the pass-through messages. */
public class PushBindTest extends AppTestBase {

    /**
     * The vin of the first customer in the server data, also used to find the pushed row again in
     * the info list.
     */
    private static final String VIN = "LSVNV2182E2100001";

    @Test
    @SuppressWarnings("unchecked")
    public void bindUploadsChannelForAgent() throws Exception {
        login();

        Robolectric.buildActivity(MainActivity.class).setup();
        runTasks();

        // The upload is kept on the agent's record under pushChannel, with the agent's phone as
        // userId and appType "3".
        Map<String, Object> channel = (Map<String, Object>) server.state().agent(AGENT_ID).get("pushChannel");
        assertNotNull(channel);
        assertEquals(AGENT_PHONE, channel.get("userId"));
        assertEquals("3", channel.get("appType"));
    }

    /**
     * Builds a JSON push body with messageType, agentId and vin. The values are pasted in without
     * escaping, so they must not contain quotes.
     */
    private static String message(String type, String agentId, String vin) {
        return "{\"messageType\":\"" + type + "\",\"agentId\":\"" + agentId + "\",\"vin\":\"" + vin + "\"}";
    }

    /**
     * Opens a fresh PushRecordStore on the key built from agent id and push type, so records
     * written under that key are counted here.
     */
    private static int unhandled(String agentId, PushType type) {
        return new PushRecordStore<PushRecord>(PushRecordStore.buildKey(agentId, type), PushRecord.class)
                .countUnhandled();
    }

    /**
     * Returns every notification posted to the app's NotificationManager, read through
     * Robolectric's shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private MainActivity main() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks();
        return main;
    }

    @Test
    public void faultAndMaintainPushesNotifyAndLightTheDot() throws Exception {
        MainActivity main = main();
        // The service tab is shown first so its badge counts can be read after the pushes.
        main.findViewById(R.id.service_layout).performClick();
        runTasks();
        View dot = main.findViewById(R.id.service_dott_tip);
        assertEquals(View.GONE, dot.getVisibility());

        push(message("fault", AGENT_ID, VIN));
        push(message("maintain", AGENT_ID, "LFV2A21K7G3000002"));

        // Each type keeps its own count: one fault record and one maintain record, both unhandled.
        assertEquals(1, unhandled(AGENT_ID, PushType.FAULT));
        assertEquals(1, unhandled(AGENT_ID, PushType.MAINTAIN));
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The Service tab recounts on the broadcasts.
        assertEquals("1", ((TextView) main.findViewById(R.id.gzxxd_textview)).getText().toString());
        // The second badge counts the maintain push, separately from the fault badge above it.
        assertEquals("1", ((TextView) main.findViewById(R.id.byxx_textview)).getText().toString());

        // There is one notification per push, fault first. Each states an unhandled count of 1 and
        // opens ServiceInfoActivity with typ "2" for the fault and "3" for maintenance.
        List<Notification> notifications = notifications();
        assertEquals(2, notifications.size());
        assertEquals("您有1条未处理的故障提醒", shadowOf(notifications.get(0)).getContentText());
        assertEquals("您有1条未处理的保养提醒", shadowOf(notifications.get(1)).getContentText());
        Intent fault = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(ServiceInfoActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals("2", fault.getStringExtra("typ"));
        assertEquals("3", shadowOf(notifications.get(1).contentIntent).getSavedIntent().getStringExtra("typ"));
    }

    @Test
    public void openingTheWorkOrderMarksTheRecordHandled() throws Exception {
        login();
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runTasks();
        push(message("fault", AGENT_ID, VIN));
        View dot = main.get().findViewById(R.id.service_dott_tip);
        assertEquals(View.VISIBLE, dot.getVisibility());

        ServiceInfoActivity list = Robolectric.buildActivity(ServiceInfoActivity.class,
                ServiceInfoActivity.createIntent(main.get(), "2")).setup().get();
        runTasks();
        ListView rows = (ListView) list.findViewById(R.id.home_service_info_list);
        // Scans every position, headers included, and keeps the last row that is a MessageInfo
        // whose getSendTime() equals VIN.
        int position = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (row instanceof MessageInfo && VIN.equals(((MessageInfo) row).getSendTime())) {
                position = i;
            }
        }
        rows.performItemClick(null, position, position);

        assertEquals(CustomerServiceActivity.class.getName(), nextStartedClass(list));
        assertEquals(0, unhandled(AGENT_ID, PushType.FAULT));
        // After the record is handled, the pause and resume cycle has MainActivity check again,
        // and the dot must then be hidden.
        main.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void pushForAnotherAgentIsOnlyStored() throws Exception {
        MainActivity main = main();

        // The record is stored under the A2002 key. Because the session belongs to AGENT_ID, no
        // notification is posted and the dot stays hidden.
        push(message("fault", "A2002", VIN));

        assertEquals(1, unhandled("A2002", PushType.FAULT));
        assertEquals(0, unhandled(AGENT_ID, PushType.FAULT));
        assertTrue(notifications().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.service_dott_tip).getVisibility());
    }

    @Test
    public void pushWithoutOrWithUnknownTypeChangesNothing() throws Exception {
        login();

        // The first body has no messageType at all, and the second one carries a type the receiver
        // does not handle.
        push("{\"agentId\":\"" + AGENT_ID + "\",\"vin\":\"" + VIN + "\"}");
        push(message("recall", AGENT_ID, VIN));

        assertEquals(0, unhandled(AGENT_ID, PushType.FAULT));
        assertEquals(0, unhandled(AGENT_ID, PushType.MAINTAIN));
        assertTrue(notifications().isEmpty());
        List<String> errors = new ArrayList<String>();
        // Only ERROR entries under PushReceiver.TAG are collected. They must be exactly the two
        // messages, one per push, in the order the pushes were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PushReceiver.TAG)) {
            if (item.type == Log.ERROR) {
                errors.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("推送消息缺少类型", "推送消息类型无法处理"), errors);
    }
}
