/*
 * Exercises the statistics library against a local stub server. setUp points the upload endpoint
 * at that server through a system property, initialises MobStat and sets the app name and
 * platform; tearDown clears the property and stops the server. The test first records a session, a
 * page and an event, queues an upload and runs SendService by hand. It checks the three posted
 * records and that the local store empties. It then switches to in-time upload, where changing the
 * user opens a new session that the later pages and events join.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.MobStatServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobStatTest {
    private MobStatServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MobStatServer();
        // Set before MobStat.init and cleared again in tearDown, so no later test posts to this
        // stopped server.
        System.setProperty(Api.PROPERTY_SERVER, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        MobStat.init(app, true);
        MobStat.setAppName("saas");
        MobStat.setPlatform(Platforms.ERP);
    }

    @After
    public void tearDown() {
        System.clearProperty(Api.PROPERTY_SERVER);
        server.stop();
    }

    /**
     * Posts a countdown task to WorkQueue and waits up to 10 seconds for it to run; the test uses
     * this as a barrier behind the store and upload work queued earlier.
     */
    private static void drainWorkQueue() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        WorkQueue.getInstance().run(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void storesAndUploadsSessionsPagesAndEventsBatchedOrInTime() throws Exception {
        MobStat.enableUpload();
        MobStat.setUserId("u1");
        MobStat.onPageStart("home");
        MobStat.onPageEnd("home");
        MobStat.onEvent("tap_order", Collections.singletonMap("orderId", "7"));
        String sessionId = MobStat.getSessionId();
        MobStat.uploadData(app);
        // uploadData only queues work; draining the queue makes the SendService start visible to
        // the shadow application.
        drainWorkQueue();

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SendService.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(SendService.KEY_DEBUG_SERVER, false));
        // The shadow application only records started services, so the service is built from the
        // captured intent and given one start command.
        Robolectric.buildService(SendService.class, intent).create().startCommand(0, 1);

        // Three requests are expected, for session, page and event, with the session posted first.
        assertTrue(server.awaitRequests(3, 10000));
        assertEquals("/v1/session", server.paths().get(0));
        Map<String, String> session = server.sessions().get(0);
        assertEquals(sessionId, session.get("SessionID"));
        assertEquals("u1", session.get("UserID"));
        assertEquals("saas", session.get("AppName"));
        assertEquals("Android", session.get("OSSystem"));
        assertNotNull(session.get("udId"));
        Map<String, Object> page = server.pages().get(0);
        assertEquals("home", page.get("PageID"));
        assertEquals(sessionId, page.get("SessionID"));
        // Start and end may fall in the same millisecond, so Duration is only required to be
        // non-negative.
        assertTrue(((Number) page.get("Duration")).longValue() >= 0);
        Map<String, Object> event = server.events().get(0);
        assertEquals("tap_order", event.get("EventID"));
        assertEquals("ERP", event.get("Platform"));
        assertEquals(Collections.singletonMap("orderId", "7"), event.get("Params"));
        // sent files are gone
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 seconds until sessions, pages and events are all empty,
        // because sent records are removed from the store after the upload returns.
        while (!(StoreHelper.getInstance().getSessions().isEmpty() && StoreHelper.getInstance().getPages().isEmpty()
                && StoreHelper.getInstance().getEvents().isEmpty())) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        // in time: a new user starts a new session; each item is sent as it is recorded
        MobStat.enableIntimeUpload();
        MobStat.setUserId("u2");
        MobStat.onPageStart("orders");
        // The three-argument form opens a sub-page of orders with its URL and title; the
        // two-argument onPageEnd closes it before the outer page ends.
        MobStat.onPageStart("orders", "/list", "Orders");
        MobStat.onPageEnd("orders", "/list");
        MobStat.onPageEnd("orders");
        MobStat.onEvent("share");

        // 3 + 4: the earlier three plus a new session, two pages and one event, each sent as it is
        // recorded.
        assertTrue(server.awaitRequests(3 + 4, 10000));
        // Drains the queue afterwards so that work still queued from the recording calls has
        // finished before the server lists are read.
        drainWorkQueue();
        // a page started right after the new session stays in that session
        assertEquals(2, server.sessions().size());
        // From here sessionId is the u2 session's id, read back from what the server received.
        sessionId = server.sessions().get(1).get("SessionID");
        assertEquals("u2", server.sessions().get(1).get("UserID"));
        assertEquals(3, server.pages().size());
        assertEquals("/list", server.pages().get(1).get("URL"));
        assertEquals("Orders", server.pages().get(1).get("PageTitle"));
        // Both new pages carry the new session's id: the /list sub-page ends first and is index 1,
        // and the outer page is index 2.
        assertEquals(sessionId, server.pages().get(1).get("SessionID"));
        assertEquals(sessionId, server.pages().get(2).get("SessionID"));
        assertEquals("share", server.events().get(1).get("EventID"));
        assertEquals(sessionId, server.events().get(1).get("SessionID"));
    }
}
