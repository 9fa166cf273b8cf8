/*
 * A runtime-kept annotation for parameters and fields whose value lists one MapElement for each
 * required or optional key.
 */
package com.lanvitor.hawkeye.constraint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The String-keyed map must hold the listed elements.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface MapConstraint {
    MapElement[] value();
}
