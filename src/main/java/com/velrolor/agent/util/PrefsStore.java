/*
 * Static wrapper around one private SharedPreferences file named "data". It is shared by the push
 * records, the stored user name and other settings. Every read and write locks the same prefs
 * object, so these static calls run one at a time, and commit writes each change to storage before
 * the call returns.
 */
package com.velrolor.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrolor.agent.AppContext;

/**
 * 将数据持久化到SharedPreferences
 */
public final class PrefsStore {

    /**
     * This is created when the class is first used, so AppContext.getInstance() must already
     * return a live context by then.
     */
    private static final SharedPreferences prefs = AppContext.getInstance().getSharedPreferences("data",
            Context.MODE_PRIVATE);

    public static int getInt(String key) {
        synchronized (prefs) {
            // A missing key returns -1, so callers cannot tell a stored -1 from an absent value.
            return prefs.getInt(key, -1);
        }
    }

    public static void putInt(String key, int value) {
        synchronized (prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putString(String key, String value) {
        synchronized (prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit blocks until the write reaches storage. Its success flag is ignored.
            editor.commit();
        }
    }

    public static String getString(String key, String defValue) {
        synchronized (prefs) {
            return prefs.getString(key, defValue);
        }
    }
}
