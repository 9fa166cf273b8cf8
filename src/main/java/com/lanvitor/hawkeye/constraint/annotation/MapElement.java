package com.lanvitor.hawkeye.constraint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One key of a {@link MapConstraint}: its value is checked by the first of range, text or type
 * that is set; a missing (or null) value is an error unless optional.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MapElement {
    String key();

    // The defaults count as unset, so the check falls through to text, then to type.
    NumConstraint range() default @NumConstraint;

    TextConstraint text() default @TextConstraint;

    /** A body class whose fields carry constraints; void.class means unset. */
    Class<?> type() default void.class;

    // When optional, a missing or null value passes, but a present value is still checked.
    boolean optional() default false;
}
