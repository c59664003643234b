/*
 * Listens for the fault and maintenance push broadcasts that ServiceFragment registers it for, and
 * recomputes that fragment's badge counts on each one.
 */
package com.velrolor.agent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceRefreshReceiver extends
BroadcastReceiver {
final ServiceFragment fragment;

ServiceRefreshReceiver(ServiceFragment fragment) {
this.fragment = fragment;
}

@Override
public final void onReceive(Context context, Intent intent) {
this.fragment.refreshBadgeCounts();
}

}
