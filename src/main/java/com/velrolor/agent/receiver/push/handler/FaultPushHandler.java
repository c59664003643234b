/*
 * Records a vehicle fault push and alerts the user about it. It parses agentId and vin from the
 * message and merges a new unhandled record into that agent's fault list in PushRecordStore. Only
 * when the VIN was new and the agent is the one in the current session does it send a local FAULT
 * broadcast and show a notification with the unhandled count. Because handle is synchronized on
 * the single shared instance, concurrent fault pushes cannot interleave their load-merge-write on
 * the same store.
 */
package com.velrolor.agent.receiver.push.handler;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.agent.AppContext;
import com.velrolor.agent.R;
import com.velrolor.agent.activity.ServiceInfoActivity;
import com.velrolor.agent.receiver.push.type.PushRecord;
import com.velrolor.agent.receiver.push.type.PushRecordStore;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.util.NotificationHelper;
import com.velrolor.agent.util.NotificationInfo;
import com.velrolor.agent.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FaultPushHandler implements PushHandler {

    @Override
    public final synchronized void handle(Context context, String message) {
        // 解析出车辆的车架号和收件人(代理人)信息
        Map<String, Object> message4JsonMap = JsonMapper.getGson().fromJson(message,
                new FaultTypeToken(this).getType());
        // Both agentId and vin must be JSON strings, or the casts throw, and PushReceiver catches
        // the exception. A missing field yields null.
        String agentId = (String) message4JsonMap.get("agentId");
        String vin = (String) message4JsonMap.get("vin");
        // The records are kept per agent, so a push addressed to another agent still gets stored
        // under that agent's key.
        String storageKey = PushRecordStore.buildKey(agentId, PushType.FAULT);
        PushRecordStore<PushRecord> faultRecordStore = new PushRecordStore<PushRecord>(
                storageKey, PushRecord.class);
        // The timestamp is the time the push arrived. mergeRecords later compares this time, not
        // the time the record was handled, against the retention period.
        PushRecord record = new PushRecord(vin, System.currentTimeMillis());
        List<PushRecord> newPushs = new ArrayList<PushRecord>();
        newPushs.add(record);

        // 一个故障维护期
        long faultMaintainPeriod = 0;
        // With a period of 0, any handled fault record at least one millisecond old is pruned on
        // this merge. changed is false when the VIN is already stored, whether or not it was
        // handled, so a repeated fault for V1 produces no broadcast or notification.
        boolean changed = faultRecordStore.mergeRecords(newPushs,
                faultMaintainPeriod);

        // A push for an agent other than the logged-in one is stored silently.
        boolean isCurrentRecvTarget = StringUtils.equals(agentId,
                AppContext.getSession().getAgentId());

        // 如果有新记录且是当前会话的消息
        if (changed && isCurrentRecvTarget) {

            // 推送更改广播
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent().setAction(PushType.FAULT.getAction()));

            // 通知内容
            String title = context.getResources().getString(
                    R.string.app_name);
            String ticker = context.getResources().getString(
                    R.string.car_fault_title);
            String contentTmpl = context.getResources().getString(
                    R.string.push_fault_content_template);

            // 发送Notification
            String username = PrefsStore.getString(
                    "USER_NAME", "");
            // The count is read back after the merge, so it includes the record just added. For
            // example, one existing unhandled record plus a new VIN fills the template with 2. The
            // notification id is derived from the stored user name and the FAULT type.
            NotificationHelper
                    .showNotification(context,
                            new NotificationInfo(NotificationHelper
                                    .getNotificationId(username, PushType.FAULT),
                                    ticker, title, String.format(
                                            contentTmpl,
                                            faultRecordStore
                                                    .countUnhandled())),
                            ServiceInfoActivity.createIntent(context,
                                    "2"));
        }
    }
}
