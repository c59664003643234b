/*
 * Broadcast receiver that refreshes the main screen's service tip when a fault or maintenance push
 * action arrives; other actions are ignored.
 */
package com.velrolor.agent.activity;

import org.apache.commons.lang3.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.agent.receiver.push.type.PushType;

final class FaultMaintainReceiver extends BroadcastReceiver {
    final MainActivity activity;

    FaultMaintainReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // StringUtils.equals accepts a null action and simply reports no match.
        if (StringUtils.equals(intent.getAction(), PushType.FAULT.getAction())
                || StringUtils.equals(intent.getAction(), PushType.MAINTAIN.getAction())) {
            activity.updateServiceTip();
        }
    }
}
