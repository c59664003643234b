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

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";

    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            a(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_RECEIVE.equals(action) && METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
            a(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
                    intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
                    intent.getStringExtra(EXTRA_REQUEST_ID));
        }
    }

    /** 解绑结果 */
    public abstract void a(int errorCode, String requestId);

    /** 标签列表 */
    public abstract void a(int errorCode, List<String> tags);

    /** 设置标签的结果 */
    public abstract void a(int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** 删除标签的结果 */
    public abstract void b(int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** 绑定结果 */
    public abstract void a(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    /** 透传消息 */
    public abstract void a(Context context, String message, String customContentString);

    /** 通知点击 */
    public abstract void a(String title, String description, String customContent);

    /** 通知到达 */
    public abstract void b(String title, String description, String customContent);
}
