/*
 * Marks a field for ViewInjector, which reads the view id in value() at run time, hence the
 * runtime retention.
 */
package com.velrolor.agent.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注要注入的View字段，值为View的id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
