package com.lanvitor.hawkeye.constraint.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Which declared types a constraint may apply to. For an Iterable or an array the element type
 * counts, since those validators check each element; an element type that is not known (a raw
 * container, Object) is allowed and checked at run time.
 */
public final class TypeUtil {
    private TypeUtil() {
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Class<?> component = getRawType(((GenericArrayType) type).getGenericComponentType());
            // Builds the array class from the component's raw type; for example, T[] with T a type
            // variable gives Object[].
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard is read by its first upper bound: "? extends Number" gives Number, and "?
            // super X" gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            // Type variables count as Object even when bounded, as in <T extends Number>.
            return Object.class;
        }
        // Any other Type implementation is rejected.
        throw new IllegalArgumentException("Unsupported type: " + type);
    }

    /**
     * Numbers (primitive or boxed), numeric text (String) or Object.
     */
    public static boolean canUseNumConstraint(Type type) {
        Class<?> raw = getRawType(elementType(type));
        if (raw.isPrimitive()) {
            // boolean, char and void are primitives but not numbers.
            return raw != boolean.class && raw != char.class && raw != void.class;
        }
        // Object stays allowed because the actual value is known only at run time.
        return Number.class.isAssignableFrom(raw) || raw == String.class || raw == Object.class;
    }

    /**
     * Text (any CharSequence), char / Character or Object.
     */
    public static boolean canUseTextConstraint(Type type) {
        Class<?> raw = getRawType(elementType(type));
        // A char[] as a whole is not a CharSequence; its char elements are what get checked.
        return CharSequence.class.isAssignableFrom(raw) || raw == char.class || raw == Character.class
                || raw == Object.class;
    }

    private static Type elementType(Type type) {
        Class<?> raw = getRawType(type);
        if (raw.isArray()) {
            // Only one level is unwrapped: List<List<String>> gives List<String>, which neither
            // check allows.
            return type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
        }
        if (Iterable.class.isAssignableFrom(raw)) {
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            return Object.class;
        }
        return type;
    }
}
