// Stand-in for the Baidu push SDK's PushManager, written from its caller (MainActivity.onCreate).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * startWork binds at once: it broadcasts the bind result to the app's own push receiver, with ids
 * derived from the package and the api key, so they stay the same for one app and key.
 */
public class PushManager {

    /**
     * Ignores loginType and binds at once with error code 0; the Baidu SDK registers over the
     * network and calls onBind later.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String pkg = context.getPackageName();
        String seed = pkg + "/" + apiKey;
        Intent intent = new Intent(PushMessageReceiver.ACTION_BIND);
        intent.setPackage(pkg);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, id("app:" + seed));
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, id("user:" + seed));
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, id("channel:" + seed));
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** An id fixed for the given text. */
    private static String id(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString();
    }
}
