package com.velrolor.agent.receiver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.activity.MainActivity;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The push stand-in as the app uses it: the bind result and a pass-through message. */
public class PushBindTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void bindUploadsChannelForAgent() throws Exception {
        login();

        Robolectric.buildActivity(MainActivity.class).setup();
        runTasks();

        Map<String, Object> channel = (Map<String, Object>) server.state().agent(AGENT_ID).get("pushChannel");
        assertNotNull(channel);
        assertEquals(19, channel.get("channelId").toString().length());
        assertEquals(AGENT_PHONE, channel.get("userId"));
        assertEquals("3", channel.get("appType"));
    }

    @Test
    public void passThroughMessageIsDecoded() throws Exception {
        login();

        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                "{\"messageType\":\"fault\",\"agentId\":\"A1001\",\"vin\":\"LSVNV2182E2100001\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        runTasks();

        PushRecordStore<PushRecord> store = new PushRecordStore<PushRecord>(
                PushRecordStore.buildKey(AGENT_ID, PushType.FAULT), PushRecord.class);
        assertEquals(1, store.countUnhandled());
    }
}
