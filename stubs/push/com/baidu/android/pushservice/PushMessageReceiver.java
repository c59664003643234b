// Stand-in for the Baidu push SDK's PushMessageReceiver, written from its callers (receiver/push/PushReceiver).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Decodes the broadcasts of the push stand-in into the callbacks PushReceiver overrides: the bind
 * result (sent by PushManager.startWork) and pass-through messages.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "push.standin.MESSAGE";
    public static final String ACTION_BIND = "push.standin.BIND";

    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_REQUEST_ID = "requestId";

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    /**
     * Only this stub's bind and pass-through broadcasts are decoded, so the unbind, tag and
     * notification callbacks are never called here, whereas the Baidu SDK calls them when those
     * events happen.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_BIND.equals(action)) {
            onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
                    intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
                    intent.getStringExtra(EXTRA_REQUEST_ID));
        }
    }

    /** 解绑结果 */
    public abstract void onUnbind(int errorCode, String requestId);

    /** 标签列表 */
    public abstract void onListTags(int errorCode, List<String> tags);

    /** 设置标签的结果 */
    public abstract void onSetTags(int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** 删除标签的结果 */
    public abstract void onDelTags(int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** 绑定结果 */
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    /** 透传消息 */
    public abstract void onMessage(Context context, String message, String customContentString);

    /** 通知点击 */
    public abstract void onNotificationClicked(String title, String description, String customContent);

    /** 通知到达 */
    public abstract void onNotificationArrived(String title, String description, String customContent);
}
