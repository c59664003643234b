/*
 * Entry point for the Baidu push service's callbacks. Most callbacks only log their arguments.
 * onBind starts ChannelIdUploadTask when binding succeeds. onMessage parses the pass-through JSON,
 * reads its "messageType" and hands the raw message to the handler registered for that type in a
 * static map, one shared instance per PushType. Every handler therefore receives the unparsed
 * string and parses it again for its own fields.
 */
package com.velrolor.agent.receiver.push;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velrolor.agent.R;
import com.velrolor.agent.receiver.push.handler.FaultPushHandler;
import com.velrolor.agent.receiver.push.handler.MaintainPushHandler;
import com.velrolor.agent.receiver.push.handler.OfflinePushHandler;
import com.velrolor.agent.receiver.push.handler.PushHandler;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.AppLog;
import com.velrolor.agent.util.JsonMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushReceiver extends PushMessageReceiver {

    public static final String TAG = PushReceiver.class
            .getSimpleName();

    /**
     * Maps a message type string to its handler. The keys are the PushType keys "fault",
     * "maintain" and "forcedLogOut". The map is filled once in the static block below and never
     * changed afterwards, so every message of one type goes to the same handler instance.
     */
    private static Map<String, PushHandler> handlers = new HashMap<String, PushHandler>();

    static {
        handlers.put(PushType.FAULT.getKey(), new FaultPushHandler());
        handlers.put(PushType.MAINTAIN.getKey(), new MaintainPushHandler());
        handlers.put(PushType.OFFLINE.getKey(), new OfflinePushHandler());
    }

    /**
     * 解绑结果回调
     */
    @Override
    public final void onUnbind(int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        AppLog.debug(TAG, responseString);
        // An errorCode of 0 means success. Any other value is only logged.
        if (errorCode == 0) {
            AppLog.info(TAG, "agent push receiver unbind succeed");
        } else {
            AppLog.info(TAG, "agent push receiver unbind failed: " + errorCode);
        }

    }

    @Override
    public final void onListTags(int errorCode, List<String> tags) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        AppLog.debug(TAG, responseString);
    }

    /**
     * 设置标签的结果
     */
    @Override
    public final void onSetTags(int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);
    }

    /**
     * 删除标签的结果
     */
    @Override
    public final void onDelTags(int errorCode, List<String> successTags,
            List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);
    }

    /**
     * 绑定结果，成功后上传channelId
     */
    @Override
    public final void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        AppLog.debug(TAG, responseString);
        if (errorCode == 0) {
            // The channel id is uploaded only after a successful bind. A failed bind leaves the
            // server without a channel id for this device.
            new ChannelIdUploadTask(this, channelId, context).execute();
        }
    }

    /**
     * 接收透传消息
     */
    @Override
    public final void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        AppLog.debug(TAG, messageString);

        // Null, empty and whitespace-only messages are ignored before any parsing.
        if (!StringUtils.isNotBlank(message)) {
            return;
        }

        try {
            // For example, {"messageType":"fault","agentId":"A1","vin":"V1"} becomes a map with
            // three string entries.
            Map<String, Object> message4JsonMap = JsonMapper.getGson().fromJson(message,
                    new MessageTypeToken(this).getType());
            // If "messageType" is present but not a JSON string, the cast throws
            // ClassCastException, and the catch below logs it.
            String messageType = (String) message4JsonMap.get("messageType");

            if (StringUtils.isBlank(messageType)) {
                AppLog.error(TAG,
                        context.getResources().getString(
                                R.string.push_message_type_miss));
                return;
            }

            // For example, "fault" selects FaultPushHandler. An unknown type such as "news" finds
            // no handler and is logged as unprocessed.
            PushHandler handler = handlers.get(messageType);
            if (handler != null) {
                // The original JSON string is passed on rather than the map, so each handler can
                // read its own fields.
                handler.handle(context, message);
            } else {
                AppLog.error(TAG,
                        context.getResources()
                                .getString(R.string.push_no_proc));
            }
        } catch (Exception e) {
            // Parse errors, cast errors and exceptions from handlers are all logged and swallowed
            // here, so none escapes to the push service.
            AppLog.error(TAG, e.getMessage());
        }

    }

    /**
     * 接收通知点击
     */
    @Override
    public final void onNotificationClicked(String title, String description,
            String customContent) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        AppLog.debug(TAG, notifyString);
    }

    /**
     * 接收通知到达
     */
    @Override
    public final void onNotificationArrived(String title, String description,
            String customContent) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContent;
        AppLog.debug(TAG, notifyString);
    }
}
