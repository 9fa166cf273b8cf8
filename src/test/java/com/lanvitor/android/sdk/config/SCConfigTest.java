/*
 * Tests SCConfig's environment picker against a local config-centre server whose address reaches
 * SCConfig through a system property. setUp registers one app with its token and two environments
 * with host maps; showConfig fetches the environment list into a dialog, and picking an item
 * fetches that environment's hosts and passes them to the callback. Requests run off the main
 * thread, so await polls while idling the main looper. SCConfig.setup is static and is called
 * again inside tests to switch between debug and release behaviour.
 */
package com.lanvitor.android.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.config.view.LackHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.ConfigCenterServer;

/** SCConfig's environment picker fed by the config centre (stand-in on loopback), the host map and the lack-host scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SCConfigTest {
    private ConfigCenterServer server;
    private Activity activity;

    /**
     * Builds a Config with the app key the server knows and the given token; the debug flag
     * decides whether the picker and the lack-host scan are allowed.
     */
    private static SCConfig.Config config(boolean debug, String token) {
        return new SCConfig.Config() {
            @Override
            public boolean isDebug() {
                return debug;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return new SCConfig.AppType("renrarix", token);
            }

            @Override
            public String getAppVersion() {
                return "1.1.2";
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = new ConfigCenterServer();
        server.addApp("renrarix", "tok");
        Map<String, String> test1 = new LinkedHashMap<>();
        test1.put("HOST_API", "http://127.0.0.1:9001/");
        // Environments appear in the dialog in the order they are added here, so item 0 is e1 and
        // item 1 is e2.
        server.addEnv("renrarix", "e1", "测试一", test1);
        Map<String, String> pre = new LinkedHashMap<>();
        pre.put("HOST_API", "http://127.0.0.1:9002/");
        pre.put("HOST_H5", "http://127.0.0.1:9003/");
        server.addEnv("renrarix", "e2", "预发", pre);
        // SCConfig reads the config-centre address from this property, so it must be set before
        // any request; tearDown clears it.
        System.setProperty(SCConfig.PROPERTY_CONFIG_CENTER_HOST, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(SCConfig.PROPERTY_CONFIG_CENTER_HOST);
        server.stop();
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted from background threads run; fails with "timed out" if the condition never
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void pickEnvironmentFromConfigCentre() throws Exception {
        SCConfig.setup(RuntimeEnvironment.getApplication(), config(true, "tok"));
        // With local-only off, the hosts picked from the server are the ones SCConfig uses.
        SCConfig.with().setGetConfigLocalOnly(false);
        AtomicReference<Map<String, String>> picked = new AtomicReference<>();
        SCConfig.with().showConfig(activity, picked::set);

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("测试一", dialog.getListView().getAdapter().getItem(0));
        assertEquals("预发", dialog.getListView().getAdapter().getItem(1));
        // Clicking item 1 picks the second environment, e2.
        shadowOf(dialog).clickOnItem(1);

        await(() -> picked.get() != null);
        Map<String, String> expected = new HashMap<>();
        expected.put("HOST_API", "http://127.0.0.1:9002/");
        expected.put("HOST_H5", "http://127.0.0.1:9003/");
        assertEquals(expected, picked.get());
        assertEquals("环境成功切换至：预发， 重启应用后生效", ShadowToast.getTextOfLatestToast());
        // Index 0 is the list request; index 1 fetches e2's hosts, passing appKey and token as
        // query parameters.
        assertEquals("/config/hosts?appKey=renrarix&token=tok&envId=e2", server.requests().get(1));
        // The picked hosts are kept and returned by getHostMap while local-only is off.
        assertEquals(expected, SCConfig.with().getHostMap());

        // Local-only mode ignores the picked hosts (no testHosts.json asset here: empty).
        SCConfig.with().setGetConfigLocalOnly(true);
        assertTrue(SCConfig.with().getHostMap().isEmpty());
        SCConfig.with().setGetConfigLocalOnly(false);

        // A release build takes hosts from the product assets only.
        SCConfig.setup(RuntimeEnvironment.getApplication(), config(false, "tok"));
        assertTrue(SCConfig.with().getHostMap().isEmpty());
    }

    @Test
    public void refusedTokenShowsTheFailure() throws Exception {
        // The server refuses this token with code 401, so a failure toast appears and no dialog is
        // shown.
        SCConfig.setup(RuntimeEnvironment.getApplication(), config(true, "wrong"));
        SCConfig.with().showConfig(activity, map -> {
        });
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("获取配置失败：code 401"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lackHostScanOpensTheReport() {
        SCConfig.setup(RuntimeEnvironment.getApplication(), config(false, "tok"));
        // In a release config the scan is refused with a toast and no screen opens.
        SCConfig.with().scanLackRNHost(activity);
        assertEquals("仅支持测试环境下扫描", ShadowToast.getTextOfLatestToast());

        SCConfig.setup(RuntimeEnvironment.getApplication(), config(true, "tok"));
        SCConfig.with().scanLackRNHost(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LackHostActivity.class.getName(), started.getComponent().getClassName());
        // The report has one section for the test environment and one for production; with no
        // missing hosts, both show the same empty marker.
        Activity report = Robolectric.buildActivity(LackHostActivity.class, started).setup().get();
        ViewGroup content = report.findViewById(android.R.id.content);
        String shown = ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertEquals("测试环境缺少：\n无\n\n线上环境缺少：\n无\n", shown);
    }
}
