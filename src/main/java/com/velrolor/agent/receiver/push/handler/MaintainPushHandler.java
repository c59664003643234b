/*
 * Records a vehicle maintenance push and alerts the user about it. The flow mirrors
 * FaultPushHandler: it parses agentId and vin, merges an unhandled record into the agent's
 * MAINTAIN store and, only for a new VIN addressed to the current session's agent, sends a local
 * MAINTAIN broadcast and shows a notification with the unhandled count. The difference is the
 * retention of handled records, which is one week instead of zero. handle is synchronized on the
 * shared instance, so merges of maintenance pushes run one at a time.
 */
package com.velrolor.agent.receiver.push.handler;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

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

public final class MaintainPushHandler implements PushHandler {

    @Override
    public final synchronized void handle(Context context, String message) {
        // 解析出车辆的车架号和收件人(代理人)信息
        Map<String, Object> message4JsonMap = JsonMapper.getGson().fromJson(message,
                new MaintainTypeToken(this).getType());
        // The casts require string values. A missing key gives null, and a null agentId makes the
        // storage key start with "null".
        String agentId = (String) message4JsonMap.get("agentId");
        String vin = (String) message4JsonMap.get("vin");
        String storageKey = PushRecordStore.buildKey(agentId,
                PushType.MAINTAIN);
        PushRecordStore<PushRecord> maintainRecordStore = new PushRecordStore<PushRecord>(
                storageKey, PushRecord.class);
        // The record's timestamp is the arrival time, so the one-week window counts from when the
        // push arrived, not from when it was marked handled.
        PushRecord record = new PushRecord(vin, System.currentTimeMillis());
        List<PushRecord> newPushs = new ArrayList<PushRecord>();
        newPushs.add(record);

        // 已处理的推送保留一周
        long maintainPeriod = DateUtils.WEEK_IN_MILLIS;
        // Example: a record that arrived on day 0 and was handled on day 2 survives until the
        // first maintenance push after day 7 prunes it. Until then the same VIN is treated as
        // existing, so a new push for it returns false and raises no notification.
        boolean changed = maintainRecordStore.mergeRecords(newPushs,
                maintainPeriod);

        // A non-matching or null session agent means the record is stored without any user-visible
        // alert.
        boolean isCurrentRecvTarget = StringUtils.equals(agentId,
                AppContext.getSession().getAgentId());

        // 如果有新记录且是当前会话的消息
        if (changed && isCurrentRecvTarget) {

            // 推送更改广播
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent().setAction(PushType.MAINTAIN.getAction()));

            // 通知内容
            String title = context.getResources().getString(
                    R.string.app_name);
            String ticker = context.getResources().getString(
                    R.string.car_maintenance_detail_title);
            String contentTmpl = context.getResources().getString(
                    R.string.push_maintain_content_template);

            // 发送Notification
            String username = PrefsStore.getString(
                    "USER_NAME", "");
            // The notification text uses the unhandled count after the merge. The id is derived
            // from the user name and MAINTAIN, so it differs from the id used for faults.
            NotificationHelper
                    .showNotification(context,
                            new NotificationInfo(NotificationHelper
                                    .getNotificationId(username, PushType.MAINTAIN),
                                    ticker, title, String.format(
                                            contentTmpl,
                                            maintainRecordStore
                                                    .countUnhandled())),
                            ServiceInfoActivity.createIntent(context,
                                    "3"));
        }
    }
}
