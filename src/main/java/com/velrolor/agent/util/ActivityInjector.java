/*
 * Builds a ViewInjector for an activity that finds views under its window's decor view; inject()
 * on the result fills the annotated fields.
 */
package com.velrolor.agent.util;

import android.app.Activity;

/**
 * 注入Activity中标注了InjectView的字段，在setContentView之后调用
 */
public final class ActivityInjector {

    public static ViewInjector of(Activity activity) {
        return new ViewInjector(activity, activity.getWindow().getDecorView());
    }
}
