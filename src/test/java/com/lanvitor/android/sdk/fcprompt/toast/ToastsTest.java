/*
 * Checks that three toast helpers inflate their own layouts with the given text. FCToast goes
 * through the platform Toast and is read back with ShadowToast; the two message toasts attach
 * views to the window manager, are read back through windows, and are removed after a timeout that
 * the test passes by advancing the main looper.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.R;
import com.lanvitor.android.sdk.widget.toast.SCMsgToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** FCToast, FCMsgToast and SCMsgToast show their layouts with the given text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastsTest {

    /**
     * Returns the views currently attached through the context's window manager; the last one is
     * the most recently added.
     */
    private static List<View> windows(Context context) {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fcToastShowsTheMessageInItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // toast2 returns the Toast it showed, centred, with FCToast.LENGTH_LONG mapped to
        // Toast.LENGTH_LONG.
        Toast success = FCToast.toast2(activity, "保存成功", FCToast.LENGTH_LONG, FCToast.TOAST_TYPE_SUCCESS);
        assertEquals(success, ShadowToast.getLatestToast());
        assertEquals("保存成功", text(success.getView(), R.id.toastMessage));
        assertEquals(Gravity.CENTER, success.getGravity());
        assertEquals(Toast.LENGTH_LONG, success.getDuration());

        FCToast.toast(activity, "已提交", FCToast.LENGTH_SHORT, FCToast.TOAST_TYPE_DEFAULT);
        assertEquals("已提交", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));
        // An empty message shows nothing and returns null.
        assertNull(FCToast.toast2(activity, "", 0, 0));
    }

    @Test
    public void msgToastsShowTitleAndContentThenLeave() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        FCMsgToast.makeText(activity, "新订单", "订单 A001 已支付", new FCMsgToast.ActionListener() {
            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void dismiss() {
                events.add("dismiss");
            }
        });
        // The looper is idled so anything the toast posts has run before its window is read.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = windows(activity).get(windows(activity).size() - 1);
        assertEquals("新订单", text(shown, R.id.fcprompt_toast_msg_title));
        assertEquals("订单 A001 已支付", text(shown, R.id.fcprompt_toast_msg_content));
        // After 3 seconds of looper time the view is gone and only dismiss has fired; onClick
        // never ran because nothing was clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!windows(activity).contains(shown));
        assertEquals("[dismiss]", events.toString());

        // SCMsgToast needs the overlay permission on API 26+.
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        // Grants the overlay app-op to this app's uid and package, so SCMsgToast can add its
        // window.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // No listener is passed to this toast.
        SCMsgToast.makeText(activity, "系统通知", "明天 9 点开会", null);
        shadowOf(Looper.getMainLooper()).idle();
        View sc = windows(activity).get(windows(activity).size() - 1);
        assertEquals("系统通知", text(sc, com.lanvitor.android.sdk.widget.R.id.fcprompt_toast_msg_title));
        assertEquals("明天 9 点开会", text(sc, com.lanvitor.android.sdk.widget.R.id.fcprompt_toast_msg_content));
        // The logo view is hidden in this toast.
        assertEquals(View.GONE, sc.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_toast_msg_logo).getVisibility());
        // SCMsgToast is still shown after 3 seconds in this setup, so the test advances 4 seconds
        // before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(!windows(activity).contains(sc));
    }
}
