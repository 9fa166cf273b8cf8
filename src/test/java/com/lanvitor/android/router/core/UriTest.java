/*
 * Checks how the router's own Uri type splits a protocol string into scheme, host, port, path and
 * query, and which defaults it uses when the port or path is absent or malformed.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The router splits every protocol string with this Uri: host is the method, path segments are modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UriTest {
    @Test
    public void splitsRouteProtocolIntoItsParts() throws Exception {
        // The escape %3D stays encoded in getQuery, and the fragment #top is not part of the
        // query.
        Uri uri = Uri.parse("renrarix://open.present/webv/main?url=a%3Db&x=1#top");
        assertEquals("renrarix", uri.getScheme());
        assertEquals("open.present", uri.getHost());
        assertEquals(-1, uri.getPort());
        assertEquals("/webv/main", uri.getPath());
        assertEquals("url=a%3Db&x=1", uri.getQuery());
    }

    @Test
    public void portFallsBackToSchemeDefaultAndPathGetsLeadingSlash() throws Exception {
        assertEquals(8080, Uri.parse("http://h:8080").getPort());
        assertEquals(443, Uri.parse("https://h").getPort());
        // With a non-numeric port, "h:x" is kept whole as the host and the port falls back to 80,
        // the http default.
        Uri bad = Uri.parse("http://h:x/a");
        assertEquals("h:x", bad.getHost());
        assertEquals(80, bad.getPort());
        assertEquals("/", Uri.parse("http://h").getPath());
        // The constructor puts a leading slash on a relative path such as "a/b".
        assertEquals("/a/b", new Uri("s", "h", "a/b", null, null).getPath());
    }
}
