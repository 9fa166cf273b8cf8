/*
 * Validates an object by checking its declared fields against annotations placed on those fields.
 * initialize scans the type once and keeps a tree for each annotated field, by name. checkValid
 * reads each of those fields reflectively from the given object and runs its tree. A field failure
 * is rethrown with the class and field name prepended, so a nested body builds up a path-like
 * message.
 */
package com.lanvitor.hawkeye.constraint.validator;

import com.lanvitor.hawkeye.constraint.annotation.BodyConstraint;
import com.lanvitor.hawkeye.constraint.exception.ConstraintException;
import com.lanvitor.hawkeye.constraint.utils.TypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class BodyValidator<T> extends BaseConstraintValidator<BodyConstraint, T> {

    private final Map<String, ConstraintTree> mFieldConstraintTreeMap = new HashMap<>();
    private Class<?> mRawType;

    @Override
    public void initialize(BodyConstraint constraint, Type type) throws IllegalArgumentException {
        // getDeclaredFields covers only fields declared on the raw class itself, not inherited
        // ones.
        mRawType = TypeUtil.getRawType(type);
        for (Field field : mRawType.getDeclaredFields()) {
            final Annotation[] annotations = field.getDeclaredAnnotations();
            try {
                // Uses the field's erased class, not its generic type, to build the tree.
                final ConstraintTree tree = ConstraintTree.create(annotations, field.getType());
                if (tree != null) {
                    mFieldConstraintTreeMap.put(field.getName(), tree);
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(mRawType.getName() + " field " + field.getName() + " is ERROR.\n" + e.getMessage());
            }
        }
        // create returns a tree for any field with at least one annotation, so this throws only
        // when no declared field is annotated.
        if (mFieldConstraintTreeMap.isEmpty()) {
            throw new IllegalArgumentException(mRawType.getName() + ", there is no field to constrain");
        }
    }

    @Override
    public void checkValid(T body) throws ConstraintException {
        if (body == null) {
            return;
        }
        final Set<String> fieldNames = mFieldConstraintTreeMap.keySet();
        for (String fieldName : fieldNames) {
            try {
                // The field is looked up again by name on every check rather than kept from
                // initialize.
                final Field field = mRawType.getDeclaredField(fieldName);
                field.setAccessible(true);
                final Object fieldValue = field.get(body);
                mFieldConstraintTreeMap.get(fieldName).checkValid(fieldValue);
            } catch (NoSuchFieldException e) {
                throw new ConstraintException(body.getClass().getName() + " can't find field " + fieldName, e);
            } catch (IllegalAccessException e) {
                throw new ConstraintException(body.getClass().getName() + " can't access field " + fieldName, e);
            } catch (ConstraintException e) {
                throw new ConstraintException(body.getClass().getName() + " the field " + fieldName + " constraint ERROR.\n" + e.getMessage());
            }
        }
    }

}
