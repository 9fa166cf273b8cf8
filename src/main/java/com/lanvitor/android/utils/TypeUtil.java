/*
 * Reads and compares generic types. getSuperclassTypeParameter reads a subclass's type argument,
 * and getGenericSupertype finds the argument an implemented interface is given. Both run the
 * result through canonicalize, which rebuilds parameterized, array and wildcard types as the
 * private Impl classes. Those classes' equals calls the shared equals and their hashCode follows
 * their parts, so types that match in structure are equal wherever they came from. getRawType
 * reduces any supported type to a Class.
 */
package com.lanvitor.android.utils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Objects;

/**
 * 泛型类型工具，供{@link TypeFactory}读取、比较和打印类型。
 */
final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * Throws a NullPointerException with no message on null; otherwise returns the argument as is.
     */
    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * The type argument of the direct generic superclass, e.g. List&lt;String&gt; for
     * {@code new TypeFactory<List<String>>() {}}.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        // Only the direct superclass is read. A class whose direct superclass is raw or not
        // generic throws, even if a generic class sits further up.
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Missing type parameter.");
        }
        return canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // The raw type of a generic array is the class of a zero-length array of its
            // component's raw type: List<String>[] gives List[].class.
            return Array.newInstance(getRawType(component), 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard maps to its first upper bound: "? extends Number" gives Number and "?
            // super String" gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            // Any type variable becomes Object whatever its bounds.
            return Object.class;
        }
        throw new IllegalArgumentException("Unsupported type: " + type);
    }

    /**
     * Rebuilds parameterized, array and wildcard types with this class's implementations, whose
     * equals and hashCode follow the structure only, so equal types from different sources match.
     */
    static Type canonicalize(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            // The arguments are cloned before the canonical ones are written into them, so the
            // source type's array is never written to.
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = canonicalize(args[i]);
            }
            return new ParameterizedTypeImpl(p.getOwnerType() == null ? null : canonicalize(p.getOwnerType()),
                    p.getRawType(), args);
        } else if (type instanceof GenericArrayType) {
            return new GenericArrayTypeImpl(canonicalize(((GenericArrayType) type).getGenericComponentType()));
        } else if (type instanceof WildcardType) {
            WildcardType w = (WildcardType) type;
            // Wildcard bounds are copied, not canonicalized.
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());
        }
        // Classes and type variables come back unchanged.
        return type;
    }

    static boolean equals(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            // Classes compare with Class.equals, so only the same class matches.
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Arguments compare through each one's own equals, so nested canonical types compare
            // by structure as well.
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            return b instanceof GenericArrayType
                    && equals(((GenericArrayType) a).getGenericComponentType(),
                    ((GenericArrayType) b).getGenericComponentType());
        } else if (a instanceof WildcardType) {
            return b instanceof WildcardType
                    && Arrays.equals(((WildcardType) a).getUpperBounds(), ((WildcardType) b).getUpperBounds())
                    && Arrays.equals(((WildcardType) a).getLowerBounds(), ((WildcardType) b).getLowerBounds());
        } else if (a instanceof TypeVariable) {
            // Type variables match only when they share a declaration and a name; the T of two
            // different classes differ.
            return b instanceof TypeVariable
                    && ((TypeVariable<?>) a).getGenericDeclaration() == ((TypeVariable<?>) b).getGenericDeclaration()
                    && ((TypeVariable<?>) a).getName().equals(((TypeVariable<?>) b).getName());
        }
        // A Type of any other kind equals only itself, which the identity test has already
        // covered.
        return false;
    }

    static String typeToString(Type type) {
        // Classes print their binary name, so String[] prints as "[Ljava.lang.String;".
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Walks the supertypes of rawType up to toResolve and returns toResolve's first type argument
     * as rawType declares it, e.g. String for a class implementing Instantiable&lt;String&gt;.
     * A raw implementation gives Object.
     */
    static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        Type found = findSupertype(rawType, toResolve);
        if (found instanceof ParameterizedType) {
            // Only the first argument is returned, and type variables are not substituted: for
            // class Foo<T> implements Instantiable<T> the result is T itself.
            return canonicalize(((ParameterizedType) found).getActualTypeArguments()[0]);
        }
        return Object.class;
    }

    private static Type findSupertype(Class<?> rawType, Class<?> toResolve) {
        // The search ends at Object, or at null, which is where an interface's getSuperclass
        // leads.
        if (rawType == null || rawType == Object.class) {
            return null;
        }
        // Depth-first: each direct interface, then its superinterfaces, then the superclass; the
        // first hit wins. A hit inside a superinterface comes back as that interface declares it.
        // For interface A<X> extends Instantiable<X> and class C implements A<String>, the result
        // is Instantiable<X>, not Instantiable<String>.
        for (Type itf : rawType.getGenericInterfaces()) {
            if (getRawType(itf) == toResolve) {
                return itf;
            }
            Type deeper = findSupertype(getRawType(itf), toResolve);
            if (deeper != null) {
                return deeper;
            }
        }
        Type sup = rawType.getGenericSuperclass();
        // A direct generic superclass is matched here; otherwise the whole search repeats on the
        // superclass.
        if (sup != null && getRawType(sup) == toResolve) {
            return sup;
        }
        return findSupertype(rawType.getSuperclass(), toResolve);
    }

    private static final class ParameterizedTypeImpl implements ParameterizedType {
        private final Type owner;
        private final Type raw;
        private final Type[] args;

        ParameterizedTypeImpl(Type owner, Type raw, Type[] args) {
            this.owner = owner;
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns a copy so callers cannot change this type's arguments.
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return owner;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ParameterizedType && TypeUtil.equals(this, (ParameterizedType) o);
        }

        @Override
        public int hashCode() {
            // Built from the same parts equals compares, so two Impl types with equal structure
            // get equal hashes.
            return Arrays.hashCode(args) ^ raw.hashCode() ^ Objects.hashCode(owner);
        }

        @Override
        public String toString() {
            // Prints e.g. "java.util.Map<java.lang.String, java.lang.Integer>"; the owner type is
            // not printed.
            StringBuilder sb = new StringBuilder(typeToString(raw)).append('<');
            for (int i = 0; i < args.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(typeToString(args[i]));
            }
            return sb.append('>').toString();
        }
    }

    private static final class GenericArrayTypeImpl implements GenericArrayType {
        private final Type component;

        GenericArrayTypeImpl(Type component) {
            this.component = component;
        }

        @Override
        public Type getGenericComponentType() {
            return component;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GenericArrayType && TypeUtil.equals(this, (GenericArrayType) o);
        }

        @Override
        public int hashCode() {
            return component.hashCode();
        }

        @Override
        public String toString() {
            // Prints e.g. "java.util.List<java.lang.String>[]".
            return typeToString(component) + "[]";
        }
    }

    private static final class WildcardTypeImpl implements WildcardType {
        private final Type[] upper;
        private final Type[] lower;

        WildcardTypeImpl(Type[] upper, Type[] lower) {
            this.upper = upper.clone();
            // Bounds are cloned on the way in and out, so the instance cannot change after
            // construction.
            this.lower = lower.clone();
        }

        @Override
        public Type[] getUpperBounds() {
            return upper.clone();
        }

        @Override
        public Type[] getLowerBounds() {
            return lower.clone();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WildcardType && TypeUtil.equals(this, (WildcardType) o);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(lower) ^ Arrays.hashCode(upper);
        }

        @Override
        public String toString() {
            // A lower bound prints as "? super X". Otherwise an Object upper bound prints as "?"
            // and any other as "? extends X", using the first bound.
            return lower.length > 0 ? "? super " + typeToString(lower[0])
                    : upper[0] == Object.class ? "?" : "? extends " + typeToString(upper[0]);
        }
    }
}
