package com.lanvitor.hawkeye.constraint.annotation;

import com.lanvitor.hawkeye.constraint.validator.ConstraintValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a custom constraint annotation and names the validator that checks it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Constraint {
    /**
     * The validator is created reflectively, so it needs a public no-arg constructor.
     */
    Class<? extends ConstraintValidator> validatedBy();
}
