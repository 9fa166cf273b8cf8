package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.exception.ConstraintException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Checks values against one constraint annotation; custom validators are named by
 * {@link com.lanvitor.hawkeye.constraint.annotation.Constraint#validatedBy()} and need a public
 * no-arg constructor.
 */
public interface ConstraintValidator<A extends Annotation, T> {
    /**
     * Reads the annotation for a value of the declared type; throws on a constraint that cannot
     * apply to that type.
     */
    void initialize(A constraintAnnotation, Type type) throws IllegalArgumentException;

    /**
     * Throws ConstraintException when the value breaks the constraint read by initialize.
     */
    void checkValid(T value) throws ConstraintException;
}
