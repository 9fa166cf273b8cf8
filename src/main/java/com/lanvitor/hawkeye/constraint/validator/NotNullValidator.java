/*
 * Validator for NotNull that needs no setup and fails only on null. Null is the one value that the
 * other validators here let pass.
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.annotation.NotNull;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;

import java.lang.reflect.Type;

/**
 * Rejects null values with a ConstraintException.
 */
final class NotNullValidator extends BaseConstraintValidator<NotNull, Object> {

    @Override
    public void initialize(NotNull constraint, Type type) throws IllegalArgumentException {
    }

    @Override
    public void checkValid(Object value) throws ConstraintException {
        if (value == null) {
            throw new ConstraintException("value is NULL");
        }
    }
}
