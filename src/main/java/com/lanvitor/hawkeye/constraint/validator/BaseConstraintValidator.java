/*
 * Base for constraint validators that can apply a single-element check to collections and arrays.
 * Both adapters delegate initialize and checkValid to the enclosing validator. The enclosing
 * instance therefore holds the configuration, and the elements are checked in order until the
 * first ConstraintException.
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.exception.ConstraintException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

public abstract class BaseConstraintValidator<A extends Annotation, T> implements ConstraintValidator<A, T> {

    protected final ConstraintValidator<A, Iterable<T>> iterable() {
        return new ConstraintValidator<A, Iterable<T>>() {
            @Override
            public void initialize(A constraintAnnotation, Type type) throws IllegalArgumentException {
                BaseConstraintValidator.this.initialize(constraintAnnotation, type);
            }

            @Override
            public void checkValid(Iterable<T> values) throws ConstraintException {
                // A null collection passes, but null elements inside it are still given to the
                // element check.
                if (values == null) {
                    return;
                }
                for (T value : values) {
                    BaseConstraintValidator.this.checkValid(value);
                }
            }
        };
    }

    protected final ConstraintValidator<A, Object> array() {
        return new ConstraintValidator<A, Object>() {
            @Override
            public void initialize(A constraintAnnotation, Type type) throws IllegalArgumentException {
                BaseConstraintValidator.this.initialize(constraintAnnotation, type);
            }

            @Override
            public void checkValid(Object values) throws ConstraintException {
                if (values == null) {
                    return;
                }
                // Array.get boxes primitive elements, so an int[] reaches the element check as
                // Integer values.
                for (int i = 0; i < Array.getLength(values); ++i) {
                    BaseConstraintValidator.this.checkValid((T) Array.get(values, i));
                }
            }
        };
    }
}
