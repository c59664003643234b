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

    public static void startWork(Context context, int loginType, String apiKey) {
        String pkg = context.getPackageName();
        String seed = pkg + "/" + apiKey;
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(pkg);
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, digits("app:" + seed, 7));
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, digits("user:" + seed, 18));
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, digits("channel:" + seed, 19));
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** A decimal id of the given length, fixed for the given text. */
    private static String digits(String text, int length) {
        UUID uuid = UUID.nameUUIDFromBytes(text.getBytes());
        String s = Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE)
                + Long.toString(uuid.getLeastSignificantBits() & Long.MAX_VALUE);
        return "1" + s.substring(0, length - 1);
    }
}
