package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.lanvitor.android.sdk.naughty.RNTestSupport;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.renrarix.saas.AppBootRule;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The account screens' tests: the real App boots (AppBootRule) with its hosts on the loopback stand-ins
 * (the gateway, the RN bundle server); the helpers type into and click the screens' real views and wait for the
 * gateway's replies.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public abstract class AccountsFixture {
    /**
     * The rule boots App and the gateway for each test; bootApp copies both into fields for the
     * subclasses.
     */
    @Rule
    public final AppBootRule boot = new AppBootRule();
    protected GatewayServer gateway;
    protected Application app;

    @Before
    public void bootApp() {
        gateway = boot.gateway;
        app = boot.app;
    }

    /** Runs the main looper until value gives a non-null, non-false answer (the gateway answers on other threads). */
    protected <T> T waitFor(Supplier<T> value) {
        return RNTestSupport.waitFor(value);
    }

    /**
     * Clicks, posts and LiveData updates take effect only once the main looper has run.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the toasts shown so far. */
    protected List<String> toasts() {
        // Texts come in the order the toasts were shown, so callers can index them. Each toast
        // must use the layout that has toastMessage, or this throws.
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(app).getShownToasts()) {
            out.add(((TextView) t.getView().findViewById(com.lanvitor.android.sdk.fcprompt.R.id.toastMessage)).getText().toString());
        }
        return out;
    }

    protected void waitForToast(String text) {
        waitFor(() -> toasts().contains(text));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A clickable view showing text (what a user taps), searched from the last one in the tree. */
    protected static View clickable(View root, String text) {
        // Only TextViews match, so a clickable parent that wraps the label is never returned. The
        // match is found in pre-order (parents first), so the last one in the list is the deepest
        // and latest in the tree.
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).hasOnClickListeners()) return found.get(i);
        }
        throw new AssertionError("nothing clickable shows " + text);
    }

    /**
     * Pre-order walk that matches the whole text exactly.
     */
    private static void collect(View v, String text, List<View> out) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** Whether some TextView under root shows text. */
    protected static boolean shows(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return !found.isEmpty();
    }

    /**
     * Returns the first view of the type in pre-order, or null if there is none.
     */
    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A tap as the user makes it: only on a shown, enabled view. */
    protected void tap(View v) {
        // Idle first so that pending visibility changes apply. isShown also needs every ancestor
        // to be visible.
        idle();
        assertTrue("view is shown", v.isShown());
        assertTrue("view is enabled", v.isEnabled());
        v.performClick();
        // Idle after the click so the work it posts runs before the caller asserts.
        idle();
    }

    /** Fills the login form (phone, password, the agreement box) of LoginActivity or AddAccountActivity. */
    protected void fillForm(View root, TextView phone, TextView password, String mobile, String pwd, boolean agree) {
        phone.setText(mobile);
        password.setText(pwd);
        // Finds the first MaterialCheckBox in the tree. It is clicked only when its state differs,
        // so it ends up equal to agree either way.
        MaterialCheckBox agreement = find(root, MaterialCheckBox.class);
        if (agreement.isChecked() != agree) agreement.performClick();
        idle();
    }

    /** Logs in through LoginActivity as a user does; returns once MainActivity is started. */
    protected void logIn(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getMDatabind().getRoot();
        fillForm(root, login.getMDatabind().loginPhone, login.getMDatabind().loginPassword, mobile, pwd, true);
        tap(clickable(root, "登录"));
        // The first start recorded after the tap must be MainActivity.
        Intent main = waitFor(this::nextStarted);
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName())) fail("login did not open MainActivity");
        assertEquals(mobile, CacheUtil.getUser().getMobile());
    }

    /** Adds a saved account through AddAccountActivity as a user does; returns once the screen closes. */
    protected AddAccountActivity addAccount(Intent intent, String mobile, String pwd) {
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        View root = add.getMDatabind().getRoot();
        fillForm(root, add.getMDatabind().loginPhone, add.getMDatabind().loginPassword, mobile, pwd, true);
        // Returns without waiting, so the caller can check either a refusal toast or isFinishing.
        tap(clickable(root, "添加账号"));
        return add;
    }
}
