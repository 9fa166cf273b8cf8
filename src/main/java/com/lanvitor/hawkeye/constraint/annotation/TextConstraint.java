package com.lanvitor.hawkeye.constraint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The text length must lie between minLength and maxLength, and non-empty text must match regex
 * (when given); null counts as empty.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface TextConstraint {
    // Null counts as length 0, so minLength 1 rejects null.
    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;

    // An empty regex means no pattern check.
    String regex() default "";
}
