/*
 * Maps constraint annotation types to validator classes and creates validator instances. Five
 * built-in annotations are looked up in a fixed table. Any other annotation counts as a constraint
 * when its own type carries the Constraint meta-annotation, whose validatedBy names the validator
 * class. createConstraintValidator builds the validator through its no-argument constructor. When
 * the target type is an Iterable or an array, it replaces a BaseConstraintValidator with the
 * result of iterable() or array().
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.annotation.BodyConstraint;
import com.lanvitor.hawkeye.constraint.annotation.Constraint;
import com.lanvitor.hawkeye.constraint.annotation.MapConstraint;
import com.lanvitor.hawkeye.constraint.annotation.NotNull;
import com.lanvitor.hawkeye.constraint.annotation.NumConstraint;
import com.lanvitor.hawkeye.constraint.annotation.TextConstraint;
import com.lanvitor.hawkeye.constraint.utils.TypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class ValidatorHelper {
    /**
     * Built once in the static block and wrapped as unmodifiable, so lookups need no locking and
     * the table cannot be changed at run time.
     */
    private static final Map<Class<? extends Annotation>, Class<? extends ConstraintValidator>>
            INTERNAL_CONSTRAINTS;

    static {
        Map<Class<? extends Annotation>, Class<? extends ConstraintValidator>> map =
                new HashMap<Class<? extends Annotation>, Class<? extends ConstraintValidator>>();
        map.put(NumConstraint.class, NumValidator.class);
        map.put(TextConstraint.class, TextValidator.class);
        map.put(MapConstraint.class, MapValidator.class);
        map.put(BodyConstraint.class, BodyValidator.class);
        map.put(NotNull.class, NotNullValidator.class);
        INTERNAL_CONSTRAINTS = Collections.unmodifiableMap(map);
    }

    static boolean isInternalConstraint(Class<? extends Annotation> constraintAnnotation) {
        return INTERNAL_CONSTRAINTS.containsKey(constraintAnnotation);
    }

    static boolean isCustomConstraint(Class<? extends Annotation> constraintAnnotation) {
        // This reads the meta-annotation on the annotation type itself, not on the annotated
        // field.
        final Constraint custom = constraintAnnotation.getAnnotation(Constraint.class);
        return null != custom;
    }

    static boolean isConstraintAnnotation(Class<? extends Annotation> classWithAnnotation) {
        return isInternalConstraint(classWithAnnotation) || isCustomConstraint(classWithAnnotation);
    }

    @SuppressWarnings("unchecked")
    private static ConstraintValidator newInstanceValidator(Class<? extends ConstraintValidator> validatorClass) {
        try {
            // Needs an accessible no-argument constructor. Instantiation and access failures are
            // rethrown as unchecked IllegalArgumentException.
            return validatorClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static ConstraintValidator createConstraintValidator(Class<? extends Annotation> classWithAnnotation,
                                                         Type validateType) {
        // The built-in table is checked first, so it wins over any Constraint meta-annotation on
        // the same type.
        Class<? extends ConstraintValidator> validatorClazz =
                INTERNAL_CONSTRAINTS.get(classWithAnnotation);
        if (null == validatorClazz) {
            final Constraint custom = classWithAnnotation.getAnnotation(Constraint.class);
            if (null != custom) {
                validatorClazz = custom.validatedBy();
            }
        }
        // Returns null when the annotation is not a constraint, and callers must check for it.
        if (null == validatorClazz) {
            return null;
        }

        ConstraintValidator validator = newInstanceValidator(validatorClazz);
        // Only BaseConstraintValidator subclasses are wrapped for Iterable or array fields. Other
        // validators, and NotNull (which is about the container itself), receive the whole container.
        if (validator instanceof BaseConstraintValidator && !(validator instanceof NotNullValidator)) {
            Class<Iterable> iterableClass = Iterable.class;
            // The raw type drops generic arguments, so List<String> gives List; that is assignable
            // to Iterable and takes the iterable() branch.
            Class validateRawType = TypeUtil.getRawType(validateType);
            if (iterableClass.isAssignableFrom(validateRawType)) {
                validator = ((BaseConstraintValidator) validator).iterable();
            } else if (validateRawType.isArray()) {
                validator = ((BaseConstraintValidator) validator).array();
            }
        }
        return validator;
    }
}
