/*
 * Tests LoginActivity's login form against the gateway booted for each test. Each test seeds one
 * account, fills the phone, password and agreement box, and taps the login text through the
 * fixture helpers. It then checks what was stored in CacheUtil, what the gateway received, which
 * screen started and which toasts were shown. Because the gateway replies on other threads,
 * outcomes that depend on it are awaited.
 */
package com.renrarix.saas.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.data.model.bean.User;
import com.renrarix.saas.databinding.ActivityLoginBinding;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.renrarix.saas.ui.activity.me.AccountsFixture;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in with phone and password against the gateway stand-in. */
public class LoginActivityTest extends AccountsFixture {

    /**
     * Seeds the one account the tests log into, then builds a fully set-up LoginActivity.
     */
    private LoginActivity open() {
        gateway.addAccount("1001", "13800000001", "secret123", "张三", "示例车行", 11);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Taps the last clickable view showing the login text, after the form has been filled and the
     * looper idled.
     */
    private void submit(LoginActivity login, String mobile, String pwd, boolean agree) {
        ActivityLoginBinding b = login.getMDatabind();
        fillForm(b.getRoot(), b.loginPhone, b.loginPassword, mobile, pwd, agree);
        tap(clickable(b.getRoot(), "登录"));
    }

    @Test
    public void rightPasswordStoresUserAndOpensMain() {
        LoginActivity login = open();
        submit(login, "13800000001", "secret123", true);

        // The gateway replies off the main thread, so the started intent is polled for.
        Intent next = waitFor(this::nextStarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        User user = CacheUtil.getUser();
        assertEquals("1001", user.getUserId());
        assertEquals("张三", user.getDisplayName());
        assertEquals("示例车行", user.getMerchantName());
        assertTrue(CacheUtil.isLogin());
        // After a first login the saved-account list holds exactly this one user.
        assertEquals(1, CacheUtil.INSTANCE.getAllUser().size());

        // The login call carries the client authorization header and a form body with the username
        // and isLogin=1.
        GatewayServer.Request sent = gateway.received("/user-api/login").get(0);
        assertEquals(GatewayServer.CLIENT_AUTH, sent.headers.get("authorization"));
        assertTrue(sent.body, sent.body.contains("username=13800000001") && sent.body.contains("isLogin=1"));
        // the user is fetched with the token the login issued, which is now the stored one
        assertEquals(CacheUtil.INSTANCE.getToken(), gateway.received("/user-api/user/getUserInfo").get(0).headers.get("authorization"));
        assertTrue(CacheUtil.INSTANCE.getToken().startsWith(GatewayServer.TOKEN_TYPE));
    }

    @Test
    public void localChecksAndGatewayRefusalKeepTheForm() {
        LoginActivity login = open();
        // Four forms are refused before any request is sent, each with its own toast at indexes 0
        // to 3 in order: a ten-digit phone, a phone containing a space, a seven-character password
        // and an unchecked agreement. The empty login log below confirms that nothing reached the
        // gateway.
        submit(login, "1380000000", "secret123", true);
        assertEquals("请输入正确手机号", toasts().get(0));
        submit(login, "138 0000001", "secret123", true);
        assertEquals("请输入正确手机号", toasts().get(1));
        submit(login, "13800000001", "secret1", true);
        assertEquals("手机号或密码错误，请重试", toasts().get(2));
        submit(login, "13800000001", "secret123", false);
        assertEquals("请同意协议后登录", toasts().get(3));
        assertTrue(gateway.received("/user-api/login").isEmpty());

        // A well-formed but wrong password does reach the gateway, exactly once. After its refusal
        // toast, no user info is fetched, nothing is started and the user is not logged in.
        submit(login, "13800000001", "secret124", true);
        waitForToast("用户名或密码错误");
        assertEquals(1, gateway.received("/user-api/login").size());
        assertTrue(gateway.received("/user-api/user/getUserInfo").isEmpty());
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertFalse(CacheUtil.isLogin());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheWebRoute() {
        LoginActivity login = open();
        View agreement = login.getMDatabind().userAgreement;
        // Each link starts the web screen with a fixed document url as its "url" extra.
        tap(agreement);
        Intent page = nextStarted();
        assertEquals("com.lanvitor.apps.cloud.webview.CloudWebviewActivity", page.getComponent().getClassName());
        assertEquals("https://docs.app.example/b/text/Agreement", page.getStringExtra("url"));
        tap(login.getMDatabind().privacyPolicy);
        assertEquals("https://docs.app.example/b/text/Privacy", nextStarted().getStringExtra("url"));
    }
}
