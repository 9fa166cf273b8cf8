/*
 * Runs DataCenterSetting against a local stub server and checks several things: which settings
 * document it fetches for each build type and heat-map flag, how it turns the JSON into a
 * Configuration, and that a fetch without flush is answered from cache. setUp points
 * DataCenterSetting at the server through a system property and stores three documents. fetch
 * blocks on a latch until the asynchronous callback answers. The test switches Sdk between the
 * TEST and PROD builds, and the document names follow the pattern settings or heatmap, with a
 * -test suffix under TEST.
 */
package com.lanvitor.datacenter_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.DataCenterSettingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCenterSettingTest {
    private DataCenterSettingServer server;

    @Before
    public void setUp() throws Exception {
        server = DataCenterSettingServer.shared();
        // Set before any fetch so requests go to the stub server rather than a real base URL.
        System.setProperty(DataCenterSetting.PROPERTY_BASE_URL, server.baseUrl());
        server.putDocument("settings-test", "{\"heatmap\":true,\"isOpenSpm\":true,"
                + "\"html\":{\"white\":[\"https://a.example\"]},"
                + "\"heatMapCfg\":{\"enableEnterPoint\":true,\"enterPoints\":[\"com.x.MainActivity@1.0\"],"
                + "\"enableWriteListA\":true,\"enableWriteListM\":true,"
                + "\"blackListL\":[\"item_ad@2\"],\"writeListFv4\":[\"com.x.HomeFragment\"]}}");
        // No heatmap document exists for PROD, which makes the last fetch fail.
        server.putDocument("settings", "{\"heatmap\":false,\"isOpenSpm\":false}");
        server.putDocument("heatmap-test", "{\"heatmap\":true,\"heatMapCfg\":{\"blackListA\":[\"com.x.PayActivity@3\"]}}");
    }

    /**
     * flush true forces a request, while false may be answered from the cached result; isHeatmap
     * selects the heatmap document.
     */
    private Configuration fetch(boolean flush, boolean isHeatmap) throws InterruptedException {
        final Configuration[] result = new Configuration[1];
        final CountDownLatch done = new CountDownLatch(1);
        DataCenterSetting.getInstance().getConfiguration(new Callback() {
            @Override
            public void onSuccess(Configuration configuration) {
                result[0] = configuration;
                done.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Counts down without storing a result, so fetch returns null on failure.
                done.countDown();
            }
        }, flush, isHeatmap);
        // Fails the test if neither callback fires within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void fetchesAndTransformsTheSettingsOfTheBuildType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.init(app, BuildType.TEST, null);
        // The server is shared, so request indexes are offset by the number of requests already
        // made.
        int before = server.requests().size();

        Configuration test = fetch(true, false);
        assertEquals("/datacenter/settings-test.json", server.requests().get(before));
        assertTrue(test.heatmap);
        assertTrue(test.isOpenSpm);
        assertEquals(Collections.singletonList("https://a.example"), test.html.white);
        assertTrue(test.html.black.isEmpty());
        assertTrue(test.heatMapCfg.enableEnterPoint);
        assertEquals(Collections.singletonList("com.x.MainActivity"), test.heatMapCfg.enterPoints);
        // a switch sent on without its list is turned off
        assertFalse(test.heatMapCfg.enableWriteListA);
        assertFalse(test.heatMapCfg.enableWriteListM);
        assertEquals(Collections.singletonList("item_ad"), test.heatMapCfg.blackListL);
        assertEquals(Collections.singletonList("com.x.HomeFragment"), test.heatMapCfg.writeListFv4);
        // A list absent from the document stays null here, whereas the absent html.black came back
        // empty.
        assertNull(test.heatMapCfg.blackListM);

        // cached: answered without a request
        assertEquals(test, fetch(false, false));
        // The cached fetch added no request to the server log.
        assertEquals(before + 1, server.requests().size());

        Configuration heatmap = fetch(true, true);
        // The heat-map fetch uses its own document, and "@3" is stripped from blackListA the same
        // way.
        assertEquals("/datacenter/heatmap-test.json", server.requests().get(before + 1));
        assertEquals(Arrays.asList("com.x.PayActivity"), heatmap.heatMapCfg.blackListA);

        // Re-initialising as PROD switches to the documents without the -test suffix.
        Sdk.init(app, BuildType.PROD, null);
        Configuration release = fetch(true, false);
        assertEquals("/datacenter/settings.json", server.requests().get(before + 2));
        assertFalse(release.heatmap);
        // The release document has no heatMapCfg, yet enterPoints comes back as an empty list.
        assertTrue(release.heatMapCfg.enterPoints.isEmpty());

        // the server has no release heat-map settings: the callback hears of the failure
        assertNull(fetch(true, true));
    }
}
