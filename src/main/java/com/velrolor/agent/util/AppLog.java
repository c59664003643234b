/*
 * Thin wrappers over android.util.Log, one per level: debug, info, warn and error go to Log.d,
 * Log.i, Log.w and Log.e with the same tag.
 */
package com.velrolor.agent.util;

import android.util.Log;

/**
 * 日志输出。Messages are often e.getMessage(), so a null message is logged as "null" instead of
 * making Log throw.
 */
public final class AppLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
