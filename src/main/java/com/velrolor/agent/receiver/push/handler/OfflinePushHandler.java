/*
 * Turns a forced-logout push into a local broadcast. It compares the message's "user_nbr" with the
 * stored user name. Only on a match does it send the OFFLINE action with a localized "message"
 * extra, which ForceOfflineBroadCastReceiver reads for its dialog text.
 */
package com.velrolor.agent.receiver.push.handler;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.agent.R;
import com.velrolor.agent.receiver.push.type.PushType;
import com.velrolor.agent.util.JsonMapper;
import com.velrolor.agent.util.PrefsStore;

import java.util.Map;

public final class OfflinePushHandler implements PushHandler {

    @Override
    public final synchronized void handle(Context context, String message) {

        Map<String, Object> message4JsonMap = JsonMapper.getGson().fromJson(message,
                new OfflineTypeToken(this).getType());
        // The value must be a JSON string, otherwise the cast throws.
        String userNbr = (String) message4JsonMap.get("user_nbr");
        // When no user name is stored, the comparison is against an empty string, so a push with
        // an empty user_nbr would match.
        boolean offLine = StringUtils.equals(userNbr,
                PrefsStore.getString("USER_NAME", ""));
        // 如果当前用户被强制下线
        if (offLine) {
            // 推送掉线广播
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("message",
                    context.getResources().getString(R.string.push_off_line));
            intent.putExtras(bundle);
            intent.setAction(PushType.OFFLINE.getAction());
            // The broadcast goes through LocalBroadcastManager, so it reaches only receivers
            // registered with it inside this process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }
}
