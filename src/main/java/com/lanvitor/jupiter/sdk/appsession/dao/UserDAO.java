package com.lanvitor.jupiter.sdk.appsession.dao;

import android.text.TextUtils;

/**
 * AppSession's user (a Gson bean), read from the "user" entry of the "User" prefs, which
 * BraceSpf also writes; the token field has the same name as fengche's User.
 */
public class UserDAO {
    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Logged in while a token is held.
     */
    public boolean isLogined() {
        // An empty token counts as logged out, the same as null.
        return !TextUtils.isEmpty(token);
    }
}
