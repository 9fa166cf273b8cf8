/*
 * Checks the string form of a value against minimum and maximum lengths and an optional regular
 * expression, all read from a TextConstraint annotation. initialize checks the declared type,
 * copies the settings and rejects a negative maxLength or a minimum above the maximum. checkValid
 * then converts the value, with null becoming an empty string, and tests its length before the
 * pattern.
 */
package com.lanvitor.hawkeye.constraint.validator;

import android.text.TextUtils;

import com.lanvitor.hawkeye.constraint.annotation.TextConstraint;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;
import com.lanvitor.hawkeye.constraint.utils.TypeUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Pattern;

/**
 * 字符串类型的校验器
 */
final class TextValidator<T> extends BaseConstraintValidator<TextConstraint, T> {

    private int mMinLength;
    private int mMaxLength;
    private String mRegex;

    private Converter<T, String> mConverter;

    /**
     * null becomes "" and anything else becomes its toString(); both branches give the same result
     * for CharSequence and for other types.
     */
    private class StringConverter implements Converter<T, String> {
        @Override
        public String convert(T value) {
            if (value == null) {
                return "";
            }

            if (value instanceof CharSequence) {
                return value.toString();
            } else {
                return value.toString();
            }
        }
    }

    @Override
    public void initialize(TextConstraint textConstraintAnnotation, Type type)
            throws IllegalArgumentException {
        if (!TypeUtil.canUseTextConstraint(type)) {
            throw new IllegalArgumentException("TextConstraint can't constraint type " + type.toString());
        }

        mMinLength = textConstraintAnnotation.minLength();
        mMaxLength = textConstraintAnnotation.maxLength();
        mRegex = textConstraintAnnotation.regex();
        mConverter = new StringConverter();

        // maxLength 0 is accepted and allows only empty text.
        if (mMaxLength < 0) {
            throw new IllegalArgumentException("maxLength must be greater than 0");
        }
        if (mMinLength > mMaxLength) {
            throw new IllegalArgumentException(
                    "The maxLength " + mMaxLength + " is less than minLength " + mMinLength);
        }
    }

    @Override
    public void checkValid(T value) throws ConstraintException {
        String result = null;
        // The catch must stay even though StringConverter never throws, because Converter.convert
        // declares the checked IOException.
        try {
            result = mConverter.convert(value);
        } catch (IOException e) {
            throw new ConstraintException(e);
        }
        // A null value becomes "", so its length is 0. With minLength 1, a null value is therefore
        // rejected by the minimum-length check.
        final int length = TextUtils.isEmpty(result) ? 0 : result.length();
        if (length > mMaxLength) {
            throw new ConstraintException(
                    "The String ("+ result +") length is greater than the maximum length " + mMaxLength);
        }
        if (length < mMinLength) {
            throw new ConstraintException(
                    "The String ("+ result +") length is less than minimum length " + mMinLength);
        }

        // Empty text skips the pattern even if the pattern would reject it. Pattern.matches must
        // match the whole string, so "\\d+" rejects "12a".
        if (!TextUtils.isEmpty(mRegex) && length > 0) {
            if (!Pattern.matches(mRegex, result)) {
                throw new ConstraintException(
                        "The String ("+ result +") does not match regex: " + mRegex);
            }
        }
    }
}
