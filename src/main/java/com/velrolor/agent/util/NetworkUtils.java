/*
 * Reports whether the device has a connected active network, asked through ConnectivityManager.
 */
package com.velrolor.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * 网络是否可用。A null context (a detached fragment's activity) counts as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null info, which counts as offline just like one still
        // connecting.
        return info != null && info.isConnected();
    }
}
