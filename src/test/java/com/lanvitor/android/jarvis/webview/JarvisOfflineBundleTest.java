/*
 * Checks offline bundles end to end against a local H5BundleServer. setUp publishes a zipped demo
 * bundle and a plain h5.zip, points BundleManager at the server and installs the default webview
 * config with the demo scheme. The first test opens pages that carry a bundleName extra and waits
 * for the download. It then asks each page's WebViewClient to intercept URLs, comparing bodies and
 * the server's request log. The second test drives the DownLoadH5Handler bridge from a remote page
 * and from an asset page, and tearDown stops the server after each test.
 */
package com.lanvitor.android.jarvis.webview;

import static com.lanvitor.android.jarvis.webview.JarvisPage.app;
import static com.lanvitor.android.jarvis.webview.JarvisPage.intent;
import static com.lanvitor.android.jarvis.webview.JarvisPage.open;
import static com.lanvitor.android.jarvis.webview.JarvisPage.send;
import static com.lanvitor.android.jarvis.webview.JarvisPage.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.server.H5BundleServer;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Offline bundles: downloaded from the bundle server, then served for their URLs; and the H5 download bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JarvisOfflineBundleTest {
    /**
     * The manifest built in setUp carries this same string as its url. The tests expect URLs under
     * it to be answered from the bundle, while a sibling path such as /other/ gets null.
     */
    private static final String PREFIX = "https://h5.example/demo/";
    private H5BundleServer server;

    @Before
    public void setUp() throws IOException {
        server = new H5BundleServer();
        Map<String, String> files = new LinkedHashMap<>();
        files.put("manifest.json", "{\"url\":\"" + PREFIX + "\",\"entry\":\"index.html\"}");
        files.put("index.html", "<html>offline demo</html>");
        files.put("js/app.js", "console.log('demo')");
        // Stored at the path the test later expects to be fetched, /bundles/ plus the bundleName
        // plus .zip.
        server.putZip("/bundles/demo.zip", files);
        server.putZip("/h5.zip", Collections.singletonMap("h5/index.html", "<html>new h5</html>"));
        // Points bundle downloads at the local server, so its requests() log records each fetch
        // the code makes.
        BundleManager.setHost(server.url());
        JarvisWebviewConfig.builder(app()).setScheme("demo").installDefault();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for at most 250 rounds. Each round sleeps 20 ms of real time for background download
     * threads and advances the main looper by 100 ms so posted work runs. That is about 5 s of
     * real waiting before the final assert fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads a whole intercepted response as UTF-8 and closes its stream. A null response would
     * throw here, so null cases are checked with assertNull instead.
     */
    private static String body(WebResourceResponse response) throws IOException {
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void downloadedBundleServesItsFilesForItsUrls() throws Exception {
        // With nothing installed yet the URL is loaded only once the download has finished, which
        // is why this waits while the second open below asserts at once.
        WebView page = webView(open(intent(PREFIX + "index.html").putExtra("bundleName", "demo")).get());
        await(() -> (PREFIX + "index.html").equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(Collections.singletonList("/bundles/demo.zip"), server.requests());
        WebResourceResponse js = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, PREFIX + "js/app.js");
        assertEquals("console.log('demo')", body(js));
        // The query string is ignored when matching: index.html?v=2 still returns the bundled
        // index.html.
        assertEquals("<html>offline demo</html>", body(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, PREFIX + "index.html?v=2")));
        // A URL outside the prefix yields null, which leaves the WebView to fetch it from the
        // network itself.
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "https://h5.example/other/app.js"));

        // next time the installed bundle is used as it is
        WebView again = webView(open(intent(PREFIX + "index.html").putExtra("bundleName", "demo")).get());
        assertEquals(PREFIX + "index.html", shadowOf(again).getLastLoadedUrl());
        // Still one request, so the installed bundle was reused without fetching again.
        assertEquals(1, server.requests().size());
        // an http page of the bundle: loaded under http, its files still come from the bundle
        WebView http = webView(open(intent("http://h5.example/demo/index.html").putExtra("bundleName", "demo")).get());
        assertEquals("http://h5.example/demo/index.html", shadowOf(http).getLastLoadedUrl());
        // The same path under http maps into the same bundle.
        assertEquals("console.log('demo')", body(shadowOf(http).getWebViewClient().shouldInterceptRequest(http, "http://h5.example/demo/js/app.js")));

        // a bundle the server doesn't have: the page's own URL is loaded
        WebView missing = webView(open(intent("https://h5.example/none/index.html").putExtra("bundleName", "none")).get());
        await(() -> "https://h5.example/none/index.html".equals(shadowOf(missing).getLastLoadedUrl()));
        // The missing bundle is still requested once, and the page then falls back to its own URL.
        assertEquals(Arrays.asList("/bundles/demo.zip", "/bundles/none.zip"), server.requests());
    }

    @Test
    public void downLoadH5HandlerSwapsTheAssetPageForTheDownloadedCopy() throws Exception {
        // a page that is not one of the app's asset pages cannot start a download
        WebView remote = webView(open(intent("https://h5.example/page.html")).get());
        // Sent from a non-asset page the bridge shows no dialog, and the single request asserted
        // at the end shows it downloaded nothing either.
        send(remote, "DownLoadH5Handler", "{\"url\":\"" + server.url() + "/h5.zip\"}");
        assertNull(ShadowDialog.getLatestDialog());

        WebView page = webView(open(intent("file:///android_asset/h5/index.html")).get());
        send(page, "DownLoadH5Handler", "{\"url\":\"" + server.url() + "/h5.zip\"}");
        File filesDir = app().getFilesDir();
        // The zip entry h5/index.html is unpacked under filesDir, and the page is reloaded from
        // that file URL.
        String expected = "file://" + filesDir.getAbsolutePath() + "/h5/index.html";
        await(() -> expected.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("<html>new h5</html>", new String(Files.readAllBytes(new File(filesDir, "h5/index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals(Collections.singletonList("/h5.zip"), server.requests());
    }
}
