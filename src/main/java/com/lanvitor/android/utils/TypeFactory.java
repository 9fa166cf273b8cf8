/*
 * Stores a generic Type together with its raw class and cached hash, and creates instances of that
 * type. The type comes either from TypeUtil.getSuperclassTypeParameter applied to a subclass, or
 * from a Type given to get, which is passed through TypeUtil.canonicalize. Equality and hashing
 * depend only on that type, never on how instances are made. By default newInstance calls the raw
 * class's public no-arg constructor. The get overloads that take an Instantiable return anonymous
 * subclasses that delegate creation to it, and one of them checks the result against the raw type.
 */
package com.lanvitor.android.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * 记录泛型类型信息的类型工厂，类似 TypeToken，并可创建该类型的实例。
 *
 * @see Instantiable
 */
public class TypeFactory<T> implements Instantiable<T> {
    private final Class<? super T> rawType;
    private final Type type;
    /**
     * Computed once in the constructor; this is safe to cache because type is final.
     */
    private final int hashCode;

    /**
     * The type is resolved from the runtime class's generic superclass, so this is only meaningful
     * when called through a subclass that fixes T, such as an anonymous one.
     */
    protected TypeFactory() {
        this.type = TypeUtil.getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) TypeUtil.getRawType(type);
        this.hashCode = type.hashCode();
    }

    private TypeFactory(Type type) {
        this.type = TypeUtil.canonicalize(TypeUtil.checkNotNull(type));
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final boolean equals(Object o) {
        // Only the types are compared, and equals is final. A factory from get(Type, Instantiable)
        // therefore equals a plain get(Type) factory for the same type.
        return o instanceof TypeFactory
                && TypeUtil.equals(type, ((TypeFactory<?>) o).type);
    }

    @Override
    public final String toString() {
        return TypeUtil.typeToString(type);
    }

    @Override
    public T newInstance() {
        try {
            // getConstructor only finds public no-arg constructors. Interfaces, abstract classes
            // and classes without one throw here.
            final Constructor<? super T> constructor = rawType.getConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return (T) constructor.newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 根据给定类型创建{@link TypeFactory}，实例通过原始类型的公共无参构造创建
     */
    public static <T> TypeFactory<T> get(Type type) {
        return new TypeFactory<>(type);
    }

    public static <T> TypeFactory<T> get(Class<T> type) {
        // Class implements Type, so this resolves and canonicalizes the same way as get(Type).
        return new TypeFactory<>(type);
    }

    /**
     * 类型取自instantiable所实现的{@link Instantiable}的泛型参数，实例由instantiable创建
     */
    @SuppressWarnings("unchecked")
    public static <T> TypeFactory<T> get(Instantiable<T> instantiable) {
        // Finds how the instantiable's class implements Instantiable. For Instantiable<Foo> the
        // first type argument Foo becomes the factory's type. A raw implementation leaves the
        // supertype itself as the type.
        Type supertype = TypeUtil.getGenericSupertype(null, instantiable.getClass(), Instantiable.class);
        Type type = supertype instanceof ParameterizedType
                ? ((ParameterizedType) supertype).getActualTypeArguments()[0] : supertype;
        return new TypeFactory<T>(type) {
            @Override
            public T newInstance() {
                return instantiable.newInstance();
            }
        };
    }

    /**
     * 实例由instantiable创建，并校验返回值是否为声明类型的实例
     */
    @SuppressWarnings("unchecked")
    public static <T> TypeFactory<T> get(Type type, Instantiable<T> instantiable) {
        Objects.requireNonNull(instantiable);
        return new TypeFactory<T>(type) {
            @Override
            public T newInstance() {
                T instance = instantiable.newInstance();
                // A null result passes unchecked. With declared type String and an instantiable
                // returning an Integer, this throws naming both classes.
                if (instance != null && !getRawType().isInstance(instance)) {
                    throw new IllegalArgumentException(
                            "Instantiable.newInstance() returned a value that is not instance of declared type. " +
                                    "Expected: " + getRawType() + ", returned:" + instance.getClass());
                }
                return instance;
            }
        };
    }
}
