/*
 * Checks push in two steps against the app booted by AppBootRule. The first test shows that the
 * device gets no registration id until privacy consent is stored and the push init in App runs
 * again, which is invoked by reflection. The second test posts a notification from the debug
 * screen, fires its content intent and follows the url into CloudWebviewActivity, both for a
 * running MainActivity and for one launched by the tap. Both tests read the queue of started
 * activities, so each drains it before checking what comes next.
 */
package com.renrarix.saas.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.renrarix.saas.AppBootRule;
import com.renrarix.saas.R;
import com.renrarix.saas.TestActivity;
import com.renrarix.saas.app.App;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.ui.activity.WelcomeActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** Push: registration with the push service once the user consented; the in-app push notification and its tap. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class PushTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Test
    public void registersWithThePushServiceOnlyAfterPrivacyConsent() throws Exception {
        // Booting without consent has already given the push SDK the App as its global context,
        // but the empty registration id shows the device is not registered yet.
        App app = boot.app;
        // App start without consent: preInit only
        assertSame(app, UMGlobalContext.getAppContext());
        PushAgent push = PushAgent.getInstance(app);
        assertEquals("", push.getRegistrationId());

        // the user agrees in the first-launch dialog
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertEquals("true", CacheUtil.INSTANCE.getKeyFromSp(CacheUtil.AGREE_PRIVACY));
        // Storing consent alone does not register; registration waits for the init to run again.
        assertEquals("", push.getRegistrationId());

        // the next start of the app: App.onCreate runs initUmeng again, now with consent
        Method initUmeng = App.class.getDeclaredMethod("initUmeng");
        // setAccessible lifts the language access check so the declared method can be invoked from
        // outside App.
        initUmeng.setAccessible(true);
        initUmeng.invoke(app);
        // Polls for up to 10 000 ms. Each round idles the main looper so callbacks posted to it
        // run, then sleeps 20 ms so the SDK's other threads can progress. The loop stops at the
        // first non-empty id or at the deadline, and the assertion below reports the timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (push.getRegistrationId().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the device registered for push", push.getRegistrationId().isEmpty());
    }

    @Test
    public void notificationTapOpensItsUrlInTheMainScreen() throws Exception {
        // MainActivity is created first so a running main screen exists to receive the tap through
        // newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestActivity debug = Robolectric.buildActivity(TestActivity.class).setup().get();

        // The debug screen's button posts one notification; the shadow NotificationManager keeps
        // every posted notification, so the count must be exactly 1.
        debug.findViewById(R.id.tv_send_message2).performClick();
        NotificationManager manager = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("新通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("跳转url", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("信息来了", notification.tickerText.toString());

        // the tap: the notification's intent reaches the running main screen
        while (shadowOf(boot.app).getNextStartedActivity() != null) {
            // what the screens started before
        }
        // The loop above emptied the started-activity queue, so the next entry read is the one the
        // content intent starts.
        notification.contentIntent.send();
        Intent tap = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Delivering the tap to the running screen makes it start the web page with the pushed url
        // as its "url" extra.
        main.newIntent(tap);
        String url = "http://m.test.carsaas.example/b/orderApproval/PurchaseApproval?approveNo=CP21071800025";
        assertEquals(url, startedPage().getStringExtra("url"));

        // the app was not running: the tap starts the main screen, which opens the page too
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(url, startedPage().getStringExtra("url"));
    }

    /**
     * Drains the whole started-activity queue and keeps the last intent aimed at
     * CloudWebviewActivity; intents without a component are skipped by the null check. For a queue
     * of [MainActivity, CloudWebviewActivity(url)] it returns the second one, and an empty result
     * fails the test.
     */
    private Intent startedPage() {
        Intent page = null;
        for (Intent next; (next = shadowOf(boot.app).getNextStartedActivity()) != null; ) {
            if (CloudWebviewActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                page = next;
            }
        }
        assertNotNull("the push url opens in the web page", page);
        return page;
    }
}
