/*
 * Converts pixels to dp for the screen density with rounding: 31 px at density 2.0 gives 15.5 +
 * 0.5, cut to 16.
 */
package com.velrolor.agent.util;

import android.content.Context;

public final class DensityUtil {

    /**
     * 像素转dp，保留正负号
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
