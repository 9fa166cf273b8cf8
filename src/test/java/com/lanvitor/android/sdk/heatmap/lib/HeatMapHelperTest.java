/*
 * Drives the heat-map SDK end to end under Robolectric. Each test points the heat-map API and the
 * settings service at local stub servers, initialises the SDK with a fixed account, builds a page,
 * and checks one flow: taps recorded, saved to record files and posted as points; the admin panel
 * querying a date range and drawing the points in a web view; the demo notification preparing
 * recorded touches; and the time-range header feeding dates to the prepare service. Robolectric
 * only records started services, so helpers take intents from the application's started-service
 * queue and run them by hand, idling the main looper between steps. setUp fills the settings cache
 * before any test calls Builder.init.
 */
package com.lanvitor.android.sdk.heatmap.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.heatmap.lib.activity.MerCompatActivity;
import com.lanvitor.android.sdk.heatmap.lib.app.MerApplication;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.show.DataPrepareActivity;
import com.lanvitor.android.sdk.heatmap.lib.show.DataPrepareService;
import com.lanvitor.android.sdk.heatmap.lib.show.ShowHeatMapWebAC;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.widget.TimeSelectHeaderView;
import com.lanvitor.android.sdk.heatmap.lib.worker.MotionEventWorkerService;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datacenter_setting.Callback;
import com.lanvitor.datacenter_setting.DataCenterSetting;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.DataCenterSettingServer;
import stubserver.HeatMapServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MerApplication.class)
public class HeatMapHelperTest {
    /**
     * The page tag every recorded event, sent point and admin query is expected to carry: the
     * class name of the test page.
     */
    private static final String PAGE = MerCompatActivity.class.getName();

    /**
     * A new server per test, stopped in tearDown, so points and queries never carry over between
     * tests.
     */
    private HeatMapServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new HeatMapServer();
        // Set per test so each test's requests go to its own server's port; cleared again in
        // tearDown.
        System.setProperty(HeatMapApi.PROPERTY_HOST, server.baseUrl());
        DataCenterSettingServer settings = DataCenterSettingServer.shared();
        // Turns the heat map on with an empty heat-map config for the settings fetch below.
        settings.putDocument("heatmap-test", "{\"heatmap\":true,\"heatMapCfg\":{}}");
        System.setProperty(DataCenterSetting.PROPERTY_BASE_URL, settings.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The account supplier fixes the user id "u9" that the first test expects in the sent
        // point's "u" field.
        Sdk.init(app, BuildType.TEST, () -> new AccountInfo("u9", "token", "name", "13800000000"));
        // TempStore is a process-wide singleton, so models shown by an earlier test would
        // otherwise leak into the getModelToShow size checks.
        TempStore.getINSTANCE().clear();
        // the settings are cached per process: fetch the heat-map ones now (init reads the cache)
        CountDownLatch fetched = new CountDownLatch(1);
        // onFailure does nothing, so a failed fetch only shows up as the latch timing out at the
        // assertion below.
        DataCenterSetting.getInstance().getConfiguration(new Callback() {
            @Override
            public void onSuccess(Configuration configuration) {
                fetched.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, true, true);
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        System.clearProperty(HeatMapApi.PROPERTY_HOST);
        server.stop();
        // The null check covers a test that never created FileStoreHelper; deleting the files
        // keeps recordFiles() empty at the start of the next test.
        File[] files = FileStoreHelper.getINSTANCE() == null ? null : FileStoreHelper.getINSTANCE().getEventRecordFileDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due; the clock does not advance, so delayed
        // posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to ten seconds of real time: each round sleeps 20 ms so background threads can
     * work, then advances the main looper by 100 ms so their delayed posts run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private MerCompatActivity startPage() {
        ActivityController<MerCompatActivity> controller = Robolectric.buildActivity(MerCompatActivity.class).setup();
        MerCompatActivity activity = controller.get();
        activity.setContentView(R.layout.heatmap_popview_report_time_select);
        idle();
        return activity;
    }

    /**
     * Screen coordinates of the view's centre, e.g. a view at (100, 200) sized 80x40 gives (140,
     * 220).
     */
    private static float[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    /**
     * Sends a down and an up at the same point, 60 ms apart with one shared down time, through the
     * activity so the wrapped page content sees them like a real tap.
     */
    private static void tap(MerCompatActivity activity, View view) {
        float[] xy = center(view);
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, xy[0], xy[1], 0));
        idle();
    }

    /**
     * Consumes the started-service queue: intents of other classes ahead of the match are dropped,
     * and an empty queue fails the test.
     */
    private Intent nextService(Class<?> cls) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    /** Runs the record worker (it lives in its own process in the app) over the started intents. */
    private void recordTap(MerCompatActivity activity, View view) throws Exception {
        tap(activity, view);
        // The tap must have started the worker with both events parcelled under
        // "MotionEvent_Model"; 163 checks one down and one up.
        Intent save = nextService(MotionEventWorkerService.class);
        ArrayList<EventStoreModel> events = save.getParcelableArrayListExtra("MotionEvent_Model");
        assertEquals(2, events.size());
        assertEquals(PAGE, events.get(0).pageTag);
        // The save intent runs as start id 1; the flush request then reaches the same service
        // instance as start id 2, after which a record file should appear.
        ServiceController<MotionEventWorkerService> worker =
                Robolectric.buildService(MotionEventWorkerService.class, save).create().startCommand(0, 1);
        HeatMapUtil.startFlushCacheService(app);
        worker.withIntent(nextService(MotionEventWorkerService.class)).startCommand(0, 2);
        waitFor(() -> recordFiles().length > 0);
    }

    private static File[] recordFiles() {
        // Hidden files (names starting with a dot) are skipped; listFiles gives null for a missing
        // directory, mapped to an empty array.
        File[] files = FileStoreHelper.getINSTANCE().getEventRecordFileDir().listFiles((dir, name) -> !name.startsWith("."));
        return files == null ? new File[0] : files;
    }

    private static String elementId(View view) {
        // Derives the element id from the view path exactly as the SDK does, so assertions compare
        // against the same derivation instead of a literal.
        ViewUtils.ViewInfo info = new ViewUtils.ViewInfo(view);
        ViewUtils.dumpViewPathEx(info, view);
        return info.getViewLocalUUIDEx();
    }

    private static float xAxisOf(View view) {
        // Horizontal centre as a percentage of screen width, rounded to one decimal: centre 540 on
        // a 1080 screen gives round(500) / 10 = 50.0.
        return Math.round(center(view)[0] * 1000f / HeatMapService.getDeviceInfoModel().screenWidth) / 10f;
    }

    @Test
    public void touchesOnAMerPageAreRecordedSavedAndSent() throws Exception {
        new HeatMapHelper.Builder(app).setDebug(true).setLimitNetFailTime(false).init();
        MerCompatActivity activity = startPage();
        View yes = activity.findViewById(R.id.btn_yes);
        boolean wrapped = false;
        // Some ancestor must be an IViewWrapper, since that wrapper is what sees the page's
        // touches.
        for (ViewParent p = yes.getParent(); p != null; p = p.getParent()) {
            wrapped |= p instanceof IViewWrapper;
        }
        assertTrue("page content is wrapped", wrapped);

        recordTap(activity, yes);
        // The send request is handed to a fresh worker, which posts the saved records to the
        // server.
        HeatMapUtil.startSendService(app);
        Robolectric.buildService(MotionEventWorkerService.class, nextService(MotionEventWorkerService.class))
                .create().startCommand(0, 1);

        // Two points, down and up, must arrive; afterwards the record files must be gone.
        assertTrue(server.awaitPoints(2, 10000));
        waitFor(() -> recordFiles().length == 0);
        JsonObject point = server.points().get(1);
        assertEquals(PAGE, point.get("pageId").getAsString());
        assertEquals("u9", point.get("u").getAsString());
        assertEquals(elementId(yes), point.get("elementId").getAsString());
        // The tap hit the view's centre, so both coordinates are expected near 50.
        assertEquals(50f, point.get("x").getAsFloat(), 1f);
        assertEquals(50f, point.get("y").getAsFloat(), 1f);
        // xAxis arrives as a string; the 0.2 tolerance allows for rounding to one decimal.
        assertEquals(xAxisOf(yes), Float.parseFloat(point.get("xAxis").getAsString()), 0.2f);
    }

    @Test
    public void adminPanelFetchesThePagePointsOfTheRangeAndShowsThemOverThePage() throws Exception {
        new HeatMapHelper.Builder(app).enableAdminMode().setUserType(HeatMapHelper.UserType.LANVITOR).init();
        MerCompatActivity activity = startPage();
        View yes = activity.findViewById(R.id.btn_yes);
        long now = System.currentTimeMillis();
        // Three points: one on the button today, one on an element id absent from the page, and
        // one 40 days old; only one is expected to reach the shown list.
        server.addPoint(PAGE, elementId(yes), "", 50f, 50f, now);
        server.addPoint(PAGE, "GONE", "", 10f, 10f, now);
        server.addPoint(PAGE, elementId(yes), "", 10f, 10f, now - TimeUnit.DAYS.toMillis(40));

        // The admin panel's show button, found by its label text in the decor view.
        Button show = findByText(activity.getWindow().getDecorView(), "热力图");
        show.performClick();
        Intent prepare = nextService(DataPrepareService.class);
        Robolectric.buildService(DataPrepareService.class, prepare).create().startCommand(0, 1);
        // The prepare service is done once it has started an activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(PAGE, server.queries().get(0).get("pageId"));
        assertEquals("lanvitor", server.queries().get(0).get("userType"));
        // The default range runs from the first of the current month to today, e.g. "2024-03-15"
        // gives start "2024-03-01".
        assertEquals(today.substring(0, 8) + "01", server.queries().get(0).get("start"));
        assertEquals(today, server.queries().get(0).get("end"));
        List<SendInfoModel> shown = TempStore.getINSTANCE().getModelToShow();
        assertEquals(1, shown.size());
        assertEquals(xAxisOf(yes), Float.parseFloat(shown.get(0).xAxis), 0.2f);

        Intent display = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowHeatMapWebAC.class.getName(), display.getComponent().getClassName());
        assertEquals(PAGE, display.getStringExtra(DataPrepareService.EXTRA_HOT_MAP_PAGE));
        ShowHeatMapWebAC page = Robolectric.buildActivity(ShowHeatMapWebAC.class, display).setup().get();
        // The web view is the first child of the content frame; its loaded HTML must place the
        // point at left:<xAxis>%.
        ShadowWebView webView = shadowOf((android.webkit.WebView) ((android.view.ViewGroup)
                page.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("left:" + shown.get(0).xAxis + "%"));

        // the next query shows only what it fetched
        Robolectric.buildService(DataPrepareService.class, prepare).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(1, TempStore.getINSTANCE().getModelToShow().size());
    }

    @Test
    public void demoNotificationPreparesTheRecordedTouchesOfThePage() throws Exception {
        new HeatMapHelper.Builder(app).enableDemoMode().init();
        MerCompatActivity activity = startPage();
        View yes = activity.findViewById(R.id.btn_yes);
        recordTap(activity, yes);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The most recent notification is the one posted for the recorded page.
        Notification notification = notifications.get(notifications.size() - 1);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PAGE, open.getStringExtra(DataPrepareActivity.EXTRA_HOT_MAP_PAGE));
        // Robolectric gives every activity the application's (hooked) base context, where a device
        // gives each its own: leave the preparing page out as an app would
        HeatMapHelper.ignoreActivity(DataPrepareActivity.class);
        Robolectric.buildActivity(DataPrepareActivity.class, open).setup();
        // One second of looper time lets the preparing page load the records and start the display
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        List<SendInfoModel> shown = TempStore.getINSTANCE().getModelToShow();
        // Both recorded events of the tap are shown.
        assertEquals(2, shown.size());
        assertEquals(xAxisOf(yes), Float.parseFloat(shown.get(0).xAxis), 0.2f);
        assertEquals(ShowHeatMapWebAC.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeRangeHeaderPicksTheDatesTheHeatMapIsAskedFor() throws Exception {
        new HeatMapHelper.Builder(app).enableAdminMode().init();
        MerCompatActivity activity = startPage();
        View decor = activity.getWindow().getDecorView();
        TimeSelectHeaderView header = findHeader(decor);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

        // The today button sets the start date to today's date.
        header.findViewById(R.id.time_today_txt).performClick();
        assertEquals(today, header.getStartTime());

        header.findViewById(R.id.select_time_layout).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // Calendar months are zero-based, so MARCH is shown as "03".
        pick(pop, R.id.report_start_time, 2024, Calendar.MARCH, 5);
        pick(pop, R.id.report_end_time, 2024, Calendar.MARCH, 9);
        assertEquals("2024-03-05", ((TextView) pop.findViewById(R.id.report_start_time)).getText().toString());
        // Confirming the popup copies its two dates into the header.
        pop.findViewById(R.id.btn_yes).performClick();
        assertEquals("2024-03-05", ((TextView) header.findViewById(R.id.start_select_time)).getText().toString());
        assertEquals("2024-03-09", ((TextView) header.findViewById(R.id.end_select_time)).getText().toString());

        findByText(decor, "热力图").performClick();
        Intent prepare = nextService(DataPrepareService.class);
        // The prepare intent carries the header's dates, not the default range.
        assertEquals("2024-03-05", prepare.getStringExtra(DataPrepareService.EXTRA_START_TIME));
        assertEquals("2024-03-09", prepare.getStringExtra(DataPrepareService.EXTRA_END_TIME));
    }

    private static void pick(View pop, int field, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog; the positive button applies the date, and
        // idle lets its listener write the field.
        pop.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search returning the first header in child order, or null if none exists.
     */
    private static TimeSelectHeaderView findHeader(View view) {
        if (view instanceof TimeSelectHeaderView) {
            return (TimeSelectHeaderView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TimeSelectHeaderView found = findHeader(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button findByText(View view, String text) {
        // contentEquals compares the label text with the button's CharSequence text directly.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
