/*
 * Checks string-keyed maps against a declared list of keys, each with its own value rule and an
 * optional flag. initialize builds one element validator per key from the MapConstraint
 * annotation. checkValid looks up each declared key in the given map and runs its rule on a
 * present value. A missing value fails unless that key is optional. Map keys that were not
 * declared are ignored.
 */
package com.lanvitor.hawkeye.constraint.validator;

import android.text.TextUtils;

import com.lanvitor.hawkeye.constraint.annotation.BodyConstraint;
import com.lanvitor.hawkeye.constraint.annotation.MapConstraint;
import com.lanvitor.hawkeye.constraint.annotation.MapElement;
import com.lanvitor.hawkeye.constraint.annotation.NumConstraint;
import com.lanvitor.hawkeye.constraint.annotation.TextConstraint;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;
import com.lanvitor.hawkeye.constraint.utils.TypeUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class MapValidator extends BaseConstraintValidator<MapConstraint, Map<String, ?>> {

    /**
     * Keyed by element key, so if the annotation repeats a key, only the last element's rule is
     * kept.
     */
    private final Map<String, MapElementValidator> mElementValidatorMap = new HashMap<>();

    @Override
    public void initialize(MapConstraint constraint, Type type) throws IllegalArgumentException {
        if (!Map.class.isAssignableFrom(TypeUtil.getRawType(type))) {
            throw new IllegalArgumentException("MapConstraint can't constraint type " + type.toString());
        }
        final MapElement[] elements = constraint.value();
        for (MapElement element : elements) {
            final String key = element.key();
            // An empty key fails during setup, once, rather than on every check.
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("MapElement key can't be NULL");
            }

            final MapElementValidator elementValidator = createElementValidator(element);
            mElementValidatorMap.put(key, elementValidator);
        }
        // Reached only when no elements are declared, because each element either adds an entry or
        // throws.
        if (mElementValidatorMap.isEmpty()) {
            throw new IllegalArgumentException("MapConstraint element can't be NULL");
        }
    }

    @Override
    public void checkValid(Map<String, ?> map) throws ConstraintException {
        if (map == null) {
            return;
        }
        Set<String> keySet = mElementValidatorMap.keySet();
        for (String key : keySet) {
            final MapElementValidator elementValidator = mElementValidatorMap.get(key);
            final Object elementValue = map.get(key);
            // A key mapped to null counts as missing, the same as an absent key.
            if (elementValue != null) {
                try {
                    elementValidator.mValidator.checkValid(elementValue);
                } catch (ConstraintException e) {
                    throw new ConstraintException("Map element check ERROR! key is " + key + "\n" + e.getMessage(), e);
                }
            } else if (!elementValidator.mOptional) {
                throw new ConstraintException("Parameter map missing element, key is " + key);
            }
        }
    }

    /**
     * Picks exactly one rule per element, in a fixed order: a non-default range first, then text,
     * then type. For example, an element with both a range and a regex is checked only against the
     * range.
     */
    private MapElementValidator createElementValidator(MapElement element) throws IllegalArgumentException {
        ConstraintValidator validator;
        if (!isDefaultNumConstraint(element.range())) {
            validator = ValidatorHelper.createConstraintValidator(NumConstraint.class, Double.class);
            validator.initialize(element.range(), Double.class);
            return new MapElementValidator(validator, element.optional());
        } else if (!isDefaultTextConstraint(element.text())) {
            validator = ValidatorHelper.createConstraintValidator(TextConstraint.class, String.class);
            validator.initialize(element.text(), String.class);
            return new MapElementValidator(validator, element.optional());
        } else if (!isDefaultTypeConstraint(element.type())) {
            // Body rules are set up with a null annotation and the element's declared class as the
            // type.
            validator = ValidatorHelper.createConstraintValidator(BodyConstraint.class, String.class);
            validator.initialize(null, element.type());
            return new MapElementValidator(validator, element.optional());
        } else {
            throw new IllegalArgumentException("You need create a constraint for MapConstraint");
        }
    }

    /**
     * The default is an unbounded range with both ends inclusive, meaning no numeric rule was
     * given.
     */
    private boolean isDefaultNumConstraint(NumConstraint range) {
        return range.from() == Double.NEGATIVE_INFINITY && range.to() == Double.POSITIVE_INFINITY
                && range.fromInclusive() && range.toInclusive();
    }

    /**
     * The default is no length limits and an empty regex.
     */
    private boolean isDefaultTextConstraint(TextConstraint text) {
        return text.minLength() == 0 && text.maxLength() == Integer.MAX_VALUE && "".equals(text.regex());
    }

    private boolean isDefaultTypeConstraint(Class type) {
        return type == void.class;
    }

    /**
     * Pairs an element's rule with whether its key may be absent.
     */
    private class MapElementValidator {
        private ConstraintValidator mValidator;
        private boolean mOptional;

        private MapElementValidator(ConstraintValidator validator, boolean optional) {
            mValidator = validator;
            mOptional = optional;
        }
    }

}
