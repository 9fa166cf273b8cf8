/*
 * Tests the first-run flow of the welcome screen under Robolectric: the activity is launched with
 * the app's own launcher intent, and the consent dialog is driven by clicks. The main looper is
 * then advanced by fixed amounts to see which screen the delayed navigation starts. Consent and
 * login state persist through CacheUtil between launches within a test, so launch order matters.
 */
package com.renrarix.saas.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.renrarix.saas.AppBootRule;
import com.renrarix.saas.R;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.data.model.bean.LoginResponse;
import com.renrarix.saas.data.model.bean.User;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The real App boots and WelcomeActivity opens as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class WelcomeActivityTest {
    /**
     * Supplies boot.app, the application every helper below reads the launcher intent and started
     * activities from.
     */
    @Rule
    public final AppBootRule boot = new AppBootRule();

    /**
     * setup() runs the activity through create, start and resume, so any dialog shown during
     * startup is already visible when this returns.
     */
    private WelcomeActivity launch() {
        Intent launcher = boot.app.getPackageManager().getLaunchIntentForPackage(boot.app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the queue;
     * null means nothing was started.
     */
    private String nextStarted() {
        Intent next = shadowOf(boot.app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Fails the test unless the most recent dialog exists and is still showing.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * 1000 ms covers the navigation delay, which the first test pins between 900 and 1000 ms after
     * consent.
     */
    private static void waitTheDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void firstLaunchAsksConsentThenOpensLoginAndLaterLaunchesDoNotAsk() {
        WelcomeActivity welcome = launch();
        // the release app starts its SDKs in the production environment
        assertEquals(BuildType.PROD, Sdk.getHostInfo().getBuildType());

        Dialog dialog = privacyDialog();
        TextView message = dialog.findViewById(R.id.tv_dialog_message_message);
        Spanned text = (Spanned) message.getText();
        // Exactly two clickable spans are expected, in text order, so index 0 and 1 map to the two
        // link texts checked below.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        String[] pages = {"https://docs.app.example/b/text/Agreement", "https://docs.app.example/b/text/Privacy"};
        for (int i = 0; i < 2; i++) {
            // Each click must start the web view activity with the matching page in its "url"
            // extra; reading the intent also clears it before the next loop pass.
            links[i].onClick(message);
            Intent page = shadowOf(boot.app).getNextStartedActivity();
            assertEquals("com.lanvitor.apps.cloud.webview.CloudWebviewActivity", page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("url"));
        }

        // Confirming stores the consent flag as the string "true" and clears the first-run state.
        dialog.findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", CacheUtil.INSTANCE.getKeyFromSp("agree_privacy"));
        assertFalse(CacheUtil.INSTANCE.isFirst());
        // At 900 ms nothing has started, and at a total of 1000 ms the login screen has, which
        // brackets the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(welcome.isFinishing());

        // Cleared so a null latest dialog below proves the second launch showed none.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitTheDelay();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // backing out within the delay opens nothing
        launch().finish();
        // Once the activity has finished, the test expects the pending start not to fire.
        waitTheDelay();
        assertNull(nextStarted());
    }

    @Test
    public void cancelFinishesAndALoggedInUserGoesToMain() {
        WelcomeActivity welcome = launch();
        // Cancel finishes the activity without storing consent, so first-run state remains.
        privacyDialog().findViewById(R.id.tv_dialog_message_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(CacheUtil.INSTANCE.getKeyFromSp("agree_privacy"));
        assertTrue(CacheUtil.INSTANCE.isFirst());
        waitTheDelay();
        assertNull(nextStarted());

        // the state a login leaves (LoginActivity.toMain)
        CacheUtil.INSTANCE.setLoginRsp(new LoginResponse("2099-01-01 00:00:00", "r1", "2099-01-01 00:00:00", "t1", "Bearer "), false);
        CacheUtil.INSTANCE.addUser(new User("1001", "13800000001", "张三", "13800000001", "示例车行", 7, "M7", "", "", ""), false);
        // Since consent was never stored, this launch shows the dialog again and it must be
        // confirmed.
        ShadowDialog.reset();
        launch();
        privacyDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        waitTheDelay();
        // With a stored login response and user, the delayed navigation targets the main screen
        // instead of login.
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
