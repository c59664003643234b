/*
 * Reflectively assigns the views found under root to the target's fields marked with InjectView.
 */
package com.velrolor.agent.util;

import java.lang.reflect.Field;

import android.view.View;

/**
 * 将root下的View注入target中标注了InjectView的字段
 */
public final class ViewInjector {

    private final Object target;

    private final View root;

    public ViewInjector(Object target, View root) {
        this.target = target;
        this.root = root;
    }

    /**
     * Must run after the layout is set or inflated. A missing id leaves the field null; a view of
     * another type makes Field.set throw.
     */
    public final void inject() {
        // Only fields declared on the target's own class are seen, not inherited ones.
        for (Field field : target.getClass().getDeclaredFields()) {
            InjectView injectView = field.getAnnotation(InjectView.class);
            if (injectView == null) {
                continue;
            }
            // Needed for private fields, which set would otherwise refuse with
            // IllegalAccessException.
            field.setAccessible(true);
            try {
                // findViewById searches root and all its descendants.
                field.set(target, root.findViewById(injectView.value()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
