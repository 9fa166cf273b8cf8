/*
 * Keeps named groups of shared instances, each group created once and stored in a static map.
 * Inside a group, each TypeFactory key maps to a TypeWrapper, which caches the instance made by
 * that factory. put(obj) wraps an existing object in a factory that returns it and creates the
 * entry eagerly. put(factory) defers creation until the first get. remove and
 * removeCreatedInstances hand back the cached instances, and deleteGroup also drops the group from
 * the static map.
 */
package com.lanvitor.android.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局通用管理容器,可用于如单例的管理等.<br>
 */
public final class GlobalPool {

    private static final Map<String, GlobalPool> GROUP_MAP = new ConcurrentHashMap<String, GlobalPool>();

    public static GlobalPool defaultGroup() {
        // The default group is an ordinary named group, so deleteGroup on it removes it like any
        // other, and the next call creates a fresh one.
        return group("");
    }

    public static GlobalPool group(String groupName) {

        // The first lookup takes no lock, because ConcurrentHashMap reads are thread-safe; the
        // lock is taken only when the group seems missing.
        GlobalPool group = GROUP_MAP.get(groupName);
        if (group == null) {
            synchronized (GROUP_MAP) {
                // If another thread won the race, its instance is returned.
                group = GROUP_MAP.get(groupName);
                if (group == null) {
                    group = new GlobalPool(groupName);
                    GROUP_MAP.put(groupName, group);
                }
            }
        }
        return group;
    }

    private final String mGroupName;

    private final Map<TypeFactory, TypeWrapper> mTypeWrapperSet;

    private GlobalPool(String groupName) {
        mGroupName = groupName;
        mTypeWrapperSet = new ConcurrentHashMap<TypeFactory, TypeWrapper>();
    }

    public String getGroupName() {
        return mGroupName;
    }

    /**
     * Counts entries, not instances, so lazy entries never fetched and entries cleared by
     * removeCreatedInstances still count.
     */
    public synchronized int size() {
        return mTypeWrapperSet.size();
    }

    public <T> T put(final T obj) {

        Class<?> cls = obj.getClass();
        // An anonymous object is keyed by its superclass, so get(Super.class) can find it.
        if (cls.isAnonymousClass()) {
            cls = cls.getSuperclass();
            if (cls == null) {
                throw new IllegalArgumentException("cannot find super class");
            }
            // When the superclass is Object, the object is also registered under its first
            // interface. Execution then still falls through, so it is registered under Object as
            // well.
            if (cls == Object.class) {
                Class<?>[] interfaces = obj.getClass().getInterfaces();

                putInner(TypeFactory.get(interfaces[0], new Instantiable<T>() {
                    @Override
                    public T newInstance() {
                        return obj;
                    }
                }), true);
            }
        }
        // Returns the instance cached by the entry this one replaces. For example, put(a) followed
        // by put(b) of the same class returns a.
        return putInner(TypeFactory.get(cls, new Instantiable<T>() {
            @Override
            public T newInstance() {
                return obj;
            }
        }), true);
    }

    /**
     * Creation is deferred, so the return value is null if the replaced entry was also lazy and
     * never fetched.
     */
    public <T> T put(TypeFactory<T> typeFactory) {
        return putInner(typeFactory, false);
    }

    /**
     * Replaces the entry for the factory and returns the instance created by the previous entry, if any.
     */
    private synchronized <T> T putInner(TypeFactory<T> typeFactory, boolean fromPut) {
        TypeWrapper<T> typeWrapper = mTypeWrapperSet.get(typeFactory);
        // The old instance is read before the replacement so it can be returned. Afterwards the
        // pool no longer holds it.
        T ret = typeWrapper == null ? null : typeWrapper.createdInstance;
        mTypeWrapperSet.put(typeFactory, new TypeWrapper<T>(typeFactory, fromPut));
        return ret;
    }

    public <T> T get(Class<T> cls) {
        return get(TypeFactory.get(cls));
    }

    public <T> T get(Type targetType) {
        return get(TypeFactory.get(targetType));
    }

    public synchronized <T> T get(TypeFactory<T> typeFactory) {
        TypeWrapper<T> typeWrapper = mTypeWrapperSet.get(typeFactory);
        // Null when there is no entry; otherwise the first get calls the factory and later gets
        // return the cached result.
        return typeWrapper == null ? null : typeWrapper.getOrNewInstance();
    }

    public <T> T remove(Class<T> cls) {
        return remove(TypeFactory.get(cls));
    }

    public Object remove(Type targetType) {
        return remove(TypeFactory.get(targetType));
    }

    public synchronized <T> T remove(TypeFactory<T> typeFactory) {
        TypeWrapper<T> typeWrapper = mTypeWrapperSet.remove(typeFactory);
        // Null both when no entry exists and when the entry never created its instance.
        return typeWrapper == null ? null : typeWrapper.createdInstance;
    }

    /**
     * Entries stay in place and only their instances are cleared, so a later get calls the factory
     * again. For a put(obj) entry, that returns the same obj again.
     */
    public synchronized List<Object> removeCreatedInstances() {
        List<Object> ret = new ArrayList<Object>();
        for (TypeWrapper typeWrapper : mTypeWrapperSet.values()) {
            if (typeWrapper.createdInstance != null) {
                ret.add(typeWrapper.createdInstance);
                typeWrapper.createdInstance = null;
            }
        }
        return ret;
    }

    public synchronized List<Object> deleteGroup() {
        List<Object> ret = removeCreatedInstances();
        // This lock is taken while already holding this pool's monitor. group() takes only
        // GROUP_MAP's lock, so the two never wait on each other in reverse order.
        synchronized (GROUP_MAP) {
            // Callers that kept a reference to this pool can still use it, but group(name) will
            // now build a new, empty one.
            GROUP_MAP.remove(mGroupName);
        }
        return ret;
    }

    private static final class TypeWrapper<T> {
        private final TypeFactory<T> typeFactory;
        private volatile T createdInstance;
        private TypeWrapper(TypeFactory<T> typeFactory, boolean createNow) {
            this.typeFactory = typeFactory;
            // True only for put(obj) entries, so the wrapped object is cached at once. Factory
            // entries wait for get.
            if (createNow) {
                getOrNewInstance();
            }
        }
        /**
         * Double-checked locking on the volatile field, so the factory runs at most once per
         * wrapper unless removeCreatedInstances clears the field.
         */
        private T getOrNewInstance() {
            if (createdInstance == null) {
                synchronized (this) {
                    if (createdInstance == null) {
                        createdInstance = typeFactory.newInstance();
                    }
                }
            }
            return createdInstance;
        }
    }
}
