/*
 * Gives each implementation a default registry key, which is the simple name of its runtime class.
 */
package com.lanvitor.fengche.sdk.userlibrary;

public interface IKeyGen {
    default String keyOfIMP(){
        return this.getClass().getSimpleName();
    }
}
