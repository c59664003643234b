/*
 * Handles the confirm button of the forced-offline dialog. It closes the dialog, ends every
 * tracked activity, sends the user to the login screen and then kills the process. The cancel
 * callback does nothing because the dialog offers only a confirm button.
 */
package com.velrolor.agent.receiver;

import android.content.Context;
import android.content.Intent;

import com.velrolor.agent.activity.LoginActivity;
import com.velrolor.agent.util.AppManager;
import com.velrolor.agent.widget.AlertCallback;
import com.velrolor.agent.widget.AlertDialog;

final class ForceOfflineListener implements AlertCallback {

    final ForceOfflineBroadCastReceiver receiver;

    private final AlertDialog dialog;

    private final Context context;

    ForceOfflineListener(ForceOfflineBroadCastReceiver forceOfflineBroadCastReceiver, AlertDialog alertDialog,
            Context context) {
        this.receiver = forceOfflineBroadCastReceiver;
        dialog = alertDialog;
        this.context = context;
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
        // Activities are closed before the login screen starts, so LoginActivity does not end up
        // on top of stale screens.
        AppManager.finishAllActivities();
        Intent myIntent = new Intent(context, LoginActivity.class);
        // The context comes from a broadcast receiver, not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
        // This terminates the process right after the login start is requested, so nothing after
        // this line runs.
        System.exit(0);
    }

    @Override
    public final void onNegativeClick() {
    }
}
