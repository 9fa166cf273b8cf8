/*
 * Holds the current DfcUserEnv in a volatile field. It starts from the DfcUserEnv singleton and
 * falls back to a private empty instance when cleared.
 */
package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;

public class UserDfcHolderIMP implements IUserEnv<DfcUserEnv> {
    private final DfcUserEnv EMPTY_DFC_USER = new DfcUserEnv();
    private volatile DfcUserEnv DFC_USER_INSTANCE = EMPTY_DFC_USER;

    public static UserDfcHolderIMP getInstance() {
        UserDfcHolderIMP impl = new UserDfcHolderIMP();
        // Points at the shared singleton that FCAppRuntimeEnv keeps updating, so getUserExt
        // reflects env changes until clearUserExt or reInjectUserExt swaps the reference.
        impl.reInjectUserExt(DfcUserEnv.getINSTANCE());
        return impl;
    }

    private UserDfcHolderIMP() {
    }

    /**
     * 返回用户的环境
     *
     * @return 返回用户的环境
     */
    @Override
    public DfcUserEnv getUserExt() {
        return DFC_USER_INSTANCE;
    }

    @Override
    public void clearUserExt() {
        DFC_USER_INSTANCE = EMPTY_DFC_USER;
    }

    /**
     * 注册环境到内部.
     *
     * @param user
     */
    @Override
    public void reInjectUserExt(DfcUserEnv user) {
        DFC_USER_INSTANCE = user;
    }

}
