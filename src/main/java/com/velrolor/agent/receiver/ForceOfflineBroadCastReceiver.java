/*
 * Shows a blocking dialog when the forced-offline broadcast arrives. The dialog text comes from
 * the intent's "message" extra, which is the extra that OfflinePushHandler puts on its broadcast.
 * Its only button is handed to ForceOfflineListener.
 */
package com.velrolor.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.agent.widget.AlertDialog;

public class ForceOfflineBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final AlertDialog dialog = new AlertDialog(context, true);
        String message = (String) intent.getExtras().get("message");
        dialog.setTitle("提示");
        dialog.setContent(message);
        dialog.setPositiveButton("确认");
        // The dialog cannot be dismissed by back or outside taps, so the confirm button is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setListener(new ForceOfflineListener(this, dialog, context));
        dialog.show();
    }

}
