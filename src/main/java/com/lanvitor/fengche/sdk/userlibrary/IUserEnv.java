package com.lanvitor.fengche.sdk.userlibrary;

/**
 * Holds one kind of user object for UserContext, registered under keyOfIMP.
 */
public interface IUserEnv<T> extends IKeyGen {
    T getUserExt();

    void clearUserExt();

    /**
     * Replaces the held object with the given user.
     */
    void reInjectUserExt(T user);
}
