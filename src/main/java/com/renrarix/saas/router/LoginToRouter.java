/*
 * Sends the user to the login flow by delegating to SettingUtil.toLogin.
 */
package com.renrarix.saas.router;

import android.app.Activity;

import com.renrarix.saas.app.util.SettingUtil;

public class LoginToRouter {

    public static void toLogin(Activity activity){
        SettingUtil.toLogin(activity);
    }
}
