/*
 * Keeps a static, unsynchronized list of live activities so that all of them can be finished in
 * one call.
 */
package com.velrolor.agent.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 管理存活的Activity：onCreate时加入，onDestroy时移除。Only used on the UI thread.
 */
public final class AppManager {

    /**
     * Holds strong references, so an activity that never calls removeActivity stays listed.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity。The callers end the process themselves afterwards.
     */
    public static void finishAllActivities() {
        // A copy, because each activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // finish() only asks for the close and the removing onDestroy runs later, so the list is
        // emptied here right away.
        activities.clear();
    }
}
