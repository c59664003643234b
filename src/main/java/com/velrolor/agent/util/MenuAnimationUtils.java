/*
 * Builds 300 ms vertical slide animations for the menu bar, measured in the animated view's own
 * height.
 */
package com.velrolor.agent.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 菜单栏显示、隐藏的动画
 */
public final class MenuAnimationUtils {

    private static final long DURATION = 300;

    /**
     * 自上滑入
     */
    public static Animation showAnimation() {
        // Y moves from -1 to 0 times the view's height: it starts one full height above its place
        // and slides down into it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 向上滑出
     */
    public static Animation hideAnimation() {
        // No fill-after is set, so the view is drawn in place again when this ends unless its
        // visibility is changed.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(DURATION);
        return animation;
    }
}
