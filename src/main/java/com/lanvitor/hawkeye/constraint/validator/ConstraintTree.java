/*
 * Combines each recognised constraint annotation on one element into a single validator. create
 * asks ValidatorHelper for a validator per annotation type and initializes each with the
 * annotation and the element type. checkValid then runs all of them on the same value and stops at
 * the first failure.
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.exception.ConstraintException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class ConstraintTree implements ConstraintValidator {

    /**
     * This is a HashSet, so validators run in no defined order.
     */
    private final Set<ConstraintValidator> mValidators = new HashSet<>();

    protected ConstraintTree() {
    }

    @Override
    public void initialize(Annotation constraintAnnotation, Type type) throws IllegalArgumentException {

    }

    @Override
    public void checkValid(Object value) throws ConstraintException {
        for (ConstraintValidator validator : mValidators) {
            validator.checkValid(value);
        }
    }

    public static ConstraintTree create(Annotation[] annotations, Type type) throws IllegalArgumentException {
        // Null means no tree. Annotations that ValidatorHelper does not recognise still produce an
        // empty tree, which accepts every value.
        if (annotations == null || annotations.length == 0 || type == null) {
            return null;
        }
        final ConstraintTree constraintTree = new ConstraintTree();
        for (Annotation annotation : annotations) {
            final Class<? extends Annotation> annotationClass = annotation.annotationType();
            final ConstraintValidator validator = ValidatorHelper.createConstraintValidator(annotationClass, type);
            if (validator != null) {
                validator.initialize(annotation, type);
                constraintTree.mValidators.add(validator);
            }
        }
        return constraintTree;
    }

}
