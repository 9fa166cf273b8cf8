package com.lanvitor.hawkeye.constraint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The number (or numeric text) must lie between from and to; null passes.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface NumConstraint {
    // The defaults span all doubles, so an unset bound never rejects a value.
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;

    // With fromInclusive false and from = 0, the value 0 fails and 0.001 passes.
    boolean fromInclusive() default true;

    boolean toInclusive() default true;
}
