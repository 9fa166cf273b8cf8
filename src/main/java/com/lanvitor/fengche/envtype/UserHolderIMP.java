/*
 * Holds the logged-in User in a volatile field and keeps the standard sc env keys in step with it.
 */
package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;

public class UserHolderIMP implements IUserEnv<User> {
    private final User EMPTY_USER = new User();
    private volatile User USER_INSTANCE = EMPTY_USER;

    private UserHolderIMP() {
    }

    public static UserHolderIMP getInstance() {
        return new UserHolderIMP();
    }

    /**
     * 返回用户的环境
     *
     * @return 返回用户的环境
     */
    @Override
    public User getUserExt() {
        return USER_INSTANCE;
    }

    @Override
    public void clearUserExt() {
        // Clearing swaps to the empty User and removes every sc key from FCAppRuntimeEnv, which
        // also resets those DfcUserEnv fields.
        USER_INSTANCE = EMPTY_USER;
        //同时更新掉公共标准化的环境数据
        FCAppRuntimeEnv.getStandardEnv().clearScStandardUserInfo();
    }

    /**
     * 注册环境到内部.
     *
     * @param user
     */
    @Override
    public void reInjectUserExt(User user) {
        // Stores the user first and then copies its fields into the sc env keys. A null user would
        // fail there, because its getters are called.
        USER_INSTANCE = user;
        FCAppRuntimeEnv.getStandardEnv().addScStandardInfoOfScUser(user);
    }

}
