/*
 * Registers objects under the names of the interfaces their class directly implements, counting
 * only those assignable to ChannelManageInterface. register keeps one object per interface name,
 * and a later object replaces an earlier one. registerMulti appends to a list per interface name.
 * get, getMulti, remove and removeMulti look up by the name of the given class, so only directly
 * declared interfaces match.
 */
package com.lanvitor.android.sdk.channelmanagelibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelContainerImpl<E> implements ChannelContainer<E> {
    private final Map<String, List<E>> multiModeMap = new HashMap<>();
    private final Map<String, E> singleModeMap = new HashMap<>();

    @Override
    public void register(E object) {
        // getInterfaces returns only the interfaces declared on the runtime class itself, not
        // those inherited from superclasses.
        Class<?>[] interfaces = object.getClass().getInterfaces();

        if (interfaces != null && interfaces.length > 0)
            for (Class<?> interfaceType : interfaces)
                if (ChannelManageInterface.class.isAssignableFrom(interfaceType))
                    singleModeMap.put(interfaceType.getName(), object);
    }

    @Override
    public void registerMulti(E object) {
        Class<?>[] interfaces = object.getClass().getInterfaces();
        List<E> objList;

        if (interfaces != null && interfaces.length > 0)
            for (Class<?> interfaceType : interfaces)
                if (ChannelManageInterface.class.isAssignableFrom(interfaceType)) {
                    // An existing list is appended to, and the same object can be added more than
                    // once. A new list is created only for the first object.
                    if (multiModeMap.get(interfaceType.getName()) != null)
                        (objList = multiModeMap.get(interfaceType.getName())).add(object);
                    else
                        (objList = new ArrayList<>()).add(object);
                    multiModeMap.put(interfaceType.getName(), objList);
                }
    }

    @Override
    public E get(Class<E> classType) {
        return singleModeMap.get(classType.getName());
    }

    @Override
    public List<E> getMulti(Class<E> classType) {
        // Returns null when nothing was registered for that interface.
        return multiModeMap.get(classType.getName());
    }

    @Override
    public void remove(Class<E> classType) {
        singleModeMap.remove(classType.getName());
    }

    @Override
    public void removeMulti(Class<E> classType) {
        multiModeMap.remove(classType.getName());
    }
}
