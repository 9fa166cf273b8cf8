/*
 * Checks the saveimage route end to end. setUp starts the SDK with no login, grants storage write
 * permission and serves one JPEG from a local stub object server. Each test then parses a route
 * URL that points at that server, calls the route on a host activity and waits for the callback
 * map. With no option code the answer must report success and 2000, and a toast must show. With an
 * explicit code and a missing object it must report failure, echo the code and show no toast.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.OssStsServer;

/** Route saveimage: downloads an image served on loopback into the gallery and reports the outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveImageRouteTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server and stored
     * object.
     */
    private OssStsServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.init(app, BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        // Grants write permission in the shadow application, so the save is not stopped by a
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new OssStsServer("renrarix-test");
        // Only this key is published; the second test asks for shop/none.jpg, so its download
        // fails.
        server.putObject("shop/front.jpg", MediaTestSupport.jpeg(Color.CYAN, null), "image/jpeg");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedImageIsReportedWithTheDefaultOptionCode() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // The callback stores its answer map in an AtomicReference, and MediaTestSupport.await
        // then waits on result::get for it.
        Router.parse("renrarix://open/saveimage?url=" + server.baseUrl() + "shop/front.jpg").call(host, result::set);

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(true, answer.get("success"));
        // The URL has no optionCode, so the answer carries the default 2000 that this test pins.
        assertEquals(2000, answer.get("optionCode"));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // A positive request count shows the image really came from the loopback server.
        assertTrue(server.gets() > 0);
    }

    @Test
    public void missingImageFailsAndAnOtherOptionCodeSavesSilently() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // Gives optionCode=7 explicitly; the answer must echo 7 as an Integer, and no toast may
        // appear, unlike the default-code case.
        Router.parse("renrarix://open/saveimage?optionCode=7&url=" + server.baseUrl() + "shop/none.jpg").call(host, result::set);

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(false, answer.get("success"));
        assertEquals(7, answer.get("optionCode"));
        // A null latest toast means no toast was shown at all during this test.
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
