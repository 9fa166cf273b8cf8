package com.renrarix.saas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.renrarix.saas.ui.activity.me.AccountsFixture;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The screens Main, Home, messages, order search and Me run under the real App against the gateway stand-in;
 * a user of shop 11 logs in through LoginActivity first (AccountsFixture.logIn). The H5 host points at loopback.
 */
public abstract class HomeFixture extends AccountsFixture {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "secret123";
    protected GatewayServer.Account user;

    @Before
    public void seedUser() {
        // Runs before each test: a user with the fixed mobile and password that logIn uses, in
        // shop 11.
        user = gateway.addAccount("1001", MOBILE, PASSWORD, "张三", "示例车行", 11);
        // The H5 host points at the gateway, so opened pages get URLs under it.
        CacheUtil.INSTANCE.setHOST_H5(gateway.url() + "/b");
    }

    /** Logs the user in and opens MainActivity as the login does; returns once the Home tab has loaded. */
    protected MainActivity openMain() {
        logIn(MOBILE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page is filled once the permissions it asked for have come back and been stored.
        waitFor(() -> CacheUtil.INSTANCE.getKeyFromSp("RolePermissions") != null);
        idle();
        return main;
    }

    protected static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Searches only the activity's own fragments, not nested child fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The view a user taps to choose the entry showing text: its nearest ancestor (or itself) that takes clicks. */
    protected static View entry(View root, String text) {
        View v = textView(root, text);
        assertNotNull("nothing shows " + text, v);
        // Climbs to the nearest ancestor with a click listener; reaching the top without one fails
        // the assertion.
        while (!v.hasOnClickListeners()) {
            assertNotNull("no clickable entry around " + text, v.getParent());
            v = (View) v.getParent();
        }
        return v;
    }

    protected static TextView textView(View v, String text) {
        // Depth-first search; the first view whose full text equals the given text and that is
        // shown wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The url of an H5 page opened through the router's webv route (CloudWebviewActivity). */
    protected String openedPage() {
        // Waits until some activity has been started.
        Intent web = waitFor(this::nextStarted);
        assertEquals(CloudWebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    protected String openedScreen() {
        Intent next = waitFor(this::nextStarted);
        return next.getComponent().getClassName();
    }
}
