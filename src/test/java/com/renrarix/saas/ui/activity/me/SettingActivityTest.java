/*
 * Robolectric tests of the settings screen's two actions, each starting from the account that
 * settings() seeds and logs in. Logout is followed from the confirm dialog, through the offline
 * call and the cleared login state, to a MainActivity intent with a logout extra which, once
 * delivered, opens LoginActivity. Token refresh is checked on the request it sends and on the new
 * tokens stored in CacheUtil.
 */
package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings log out (the offline call, then Login) and refresh the token. */
public class SettingActivityTest extends AccountsFixture {

    /**
     * Seeds and logs in the one account both tests use, then returns the root of the built
     * SettingActivity's data binding, where entries are looked up by their text.
     */
    private View settings() {
        gateway.addAccount("1001", "13800000001", "secret123", "张三", "示例车行", 11);
        logIn("13800000001", "secret123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return setting.getMDatabind().getRoot();
    }

    @Test
    public void logoutGoesOfflineThenToLogin() {
        View root = settings();
        // A running MainActivity is needed so the logout intent can be delivered to it through
        // newIntent further down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String token = CacheUtil.INSTANCE.getToken();
        // Drains the activities started so far, so the nextStarted below returns the intent
        // produced by the logout.
        while (nextStarted() != null) { }

        tap(clickable(root, "退出登录"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("账号已退出");
        // The offline request carries the token cached before logout, and the login state is
        // checked as cleared only after that.
        assertEquals(token, gateway.received("/user-api/offline").get(0).headers.get("authorization"));
        assertFalse(CacheUtil.isLogin());

        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("logout", false));
        // Delivering the intent to the existing MainActivity is what must make it start
        // LoginActivity and finish itself.
        main.newIntent(back);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void refreshTokenStoresTheNewToken() {
        View root = settings();
        String token = CacheUtil.INSTANCE.getToken();
        String refresh = CacheUtil.getUser().getRefreshToken();

        tap(clickable(root, "刷新token"));
        waitForToast("刷新成功");
        GatewayServer.Request sent = gateway.received("/user-api/refresh/token").get(0);
        assertEquals(GatewayServer.CLIENT_AUTH, sent.headers.get("authorization"));
        // The body must hold both the refresh token and the access token without its TOKEN_TYPE
        // prefix, which the cached token starts with.
        assertTrue(sent.body, sent.body.contains(token.substring(GatewayServer.TOKEN_TYPE.length())) && sent.body.contains(refresh));
        String renewed = CacheUtil.INSTANCE.getToken();
        assertNotEquals(token, renewed);
        // The cached token is the user's token with TOKEN_TYPE prepended, and the stored account
        // list must also hold a new refresh token.
        assertEquals(renewed, GatewayServer.TOKEN_TYPE + CacheUtil.getUser().getToken());
        assertNotEquals(refresh, CacheUtil.INSTANCE.getAllUser().get(0).getRefreshToken());
    }
}
