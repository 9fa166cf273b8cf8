package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.annotation.NotNull;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;

import java.lang.reflect.Type;

/**
 * Rejects null values. It throws IllegalArgumentException, not ConstraintException, so callers
 * that catch only ConstraintException will not see it.
 */
final class NotNullValidator extends BaseConstraintValidator<NotNull, Object> {

    @Override
    public void initialize(NotNull constraint, Type type) throws IllegalArgumentException {
    }

    @Override
    public void checkValid(Object value) throws ConstraintException {
        if (value == null) {
            throw new IllegalArgumentException("value is NULL");
        }
    }
}
