package com.lanvitor.android.sdk.channelmanagelibrary;

import java.util.List;

/**
 * One channel's objects, looked up by the ChannelManageInterface sub-interface they implement;
 * "multi" keeps every object registered for a type, the single mode only the latest.
 */
public interface ChannelContainer<E> {
    void register(E object);

    void registerMulti(E object);

    /**
     * get pairs with register (the latest object only); getMulti pairs with registerMulti.
     */
    E get(Class<E> classType);

    List<E> getMulti(Class<E> classType);

    /**
     * remove goes with the single mode and removeMulti with the multi mode, each by interface
     * type.
     */
    void remove(Class<E> classType);

    void removeMulti(Class<E> classType);
}
