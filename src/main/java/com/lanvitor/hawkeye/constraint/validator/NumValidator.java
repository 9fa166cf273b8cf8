/*
 * Checks a value that is a boxed number or a numeric string against a range taken from a
 * NumConstraint annotation. initialize checks the declared type through TypeUtil, copies the
 * bounds and inclusivity flags into fields and rejects a reversed range. checkValid then turns
 * each non-null value into a double through the inner converter and compares it with those bounds.
 * initialize must run before checkValid, because the bounds and the converter are only set there.
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.annotation.NumConstraint;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;
import com.lanvitor.hawkeye.constraint.utils.TypeUtil;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 数字类型的校验器
 */
final class NumValidator<T> extends BaseConstraintValidator<NumConstraint, T> {

    /**
     * Lower bound from the annotation; mFromInclusive decides whether a value equal to it passes.
     */
    private double mFrom;
    private double mTo;
    private boolean mFromInclusive;
    private boolean mToInclusive;

    /**
     * Assigned only in initialize, so it is null until initialize has run.
     */
    private Converter<T, Double> mConverter;

    private class DoubleConverter implements Converter<T, Double> {
        @Override
        public Double convert(T value) throws IOException {
            if (value == null) {
                throw new IOException("Value is null and cannot be cast to java.lang.Double");
            }

            // Each boxed number is multiplied by 1.0, which makes the result a double whatever its
            // source type.
            if (value instanceof  Byte) {
                return 1.0 * ((Byte) value).byteValue();
            } else if (value instanceof  Short) {
                return 1.0 * ((Short) value).shortValue();
            } else if (value instanceof  Integer) {
                return 1.0 * ((Integer) value).intValue();
            } else if (value instanceof  Long) {
                return 1.0 * ((Long) value).longValue();
            } else if (value instanceof  Float) {
                return 1.0 * ((Float) value).floatValue();
            } else if (value instanceof  Double) {
                return 1.0 * (Double) value;
            } else if (value instanceof String) {
                try {
                    // Numeric text is parsed, so "12.5" becomes 12.5; a parse failure is rethrown
                    // as IOException so that checkValid sees only one exception type.
                    return Double.valueOf((String) value);
                } catch (NumberFormatException e) {
                    throw new IOException("String " + value + " cannot be cast to java.lang.Double");
                }
            } else {
                // Any other type, for example a Boolean, is rejected here instead of being
                // range-checked.
                throw new IOException(
                        value.getClass().getName() + " cannot be cast to java.lang.Double");
            }
        }
    }

    @Override
    public void initialize(NumConstraint numConstraintAnnotation, Type type)
            throws IllegalArgumentException {
        if (!TypeUtil.canUseNumConstraint(type)) {
            throw new IllegalArgumentException("NumConstraint can't constraint type " + type.toString());
        }

        mFrom = numConstraintAnnotation.from();
        mTo = numConstraintAnnotation.to();
        mFromInclusive = numConstraintAnnotation.fromInclusive();
        mToInclusive = numConstraintAnnotation.toInclusive();
        mConverter = new DoubleConverter();

        // Equal bounds are allowed, so from = to = 5 accepts only 5 when both ends are inclusive.
        if (mFrom > mTo) {
            throw new IllegalArgumentException("The maximum " + mTo + " is less than minimum " + mFrom);
        }
    }

    @Override
    public void checkValid(T value) throws ConstraintException {
        // A null value passes without a range check.
        if (value == null) {
            return;
        }

        Double result = null;
        try {
            result = mConverter.convert(value);
        } catch (IOException e) {
            throw new ConstraintException(e);
        }
        // The strict comparisons run first, and the boundary cases are handled afterwards. With
        // from = 0 and fromInclusive false, the value 0 passes this check and the one below it,
        // then fails at the mFrom equality check.
        if (result < mFrom) {
            throw new ConstraintException("The parameter " + result + " is less than the minimum " + mFrom);
        }
        if (result > mTo) {
            throw new ConstraintException("The parameter " + result + " is greater than the maximum " + mTo);
        }
        // result is unboxed here, so this compares primitive doubles and not Double references.
        if (result == mFrom && !mFromInclusive) {
            throw new ConstraintException(
                    "The parameter is " + result + " and constraint does not include the minimum " + mFrom);
        }
        if (result == mTo && !mToInclusive) {
            throw new ConstraintException(
                    "The parameter is " + result + " and constraint does not include the maximum " + mTo);
        }
    }
}
