/*
 * Downloads zipped H5 bundles from a bundle server, unpacks each into its own directory under the
 * app's files, and answers web view requests from those files. init sets the root, host and mode,
 * and rebuilds the static name-to-manifest map from the directories already on disk. requireH5Url
 * then picks between the installed manifest and a background download, and requireLocalH5Response
 * maps a request URL to a file by manifest prefix. The map, sRoot and sHost are static and shared,
 * and the map is guarded by its own monitor. init must run before the other calls, or they answer
 * null or FAILED.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Offline H5 bundles. A bundle is a zip served at {@code <host>/bundles/<name>.zip}; its manifest.json names the
 * online URL prefix it stands for ({"url": "https://site/app/", "entry": "index.html"}). Installed bundles live in
 * {@code <files>/h5bundles/<name>/}; requests under a bundle's prefix are answered from its files.
 */
public final class BundleManager {
    /** Mode 1: an installed bundle is used as it is; mode 2: AUTO_PRESENT fetches the bundle again first. */
    public static final int MODE_LAZY_UPDATE = 1;
    public static final int MODE_IMMEDIATE_UPDATE = 2;

    private static final Gson GSON = new Gson();
    /**
     * Keyed by bundle directory name; each value is that directory's parsed manifest, and every
     * read and write of the map locks on it.
     */
    private static final Map<String, Manifest> sBundles = new HashMap<>();
    /**
     * Null until init; before then requireH5Url fails and requireLocalH5Response finds no bundle.
     */
    private static File sRoot;
    private static String sHost;
    private static int sMode = MODE_LAZY_UPDATE;

    public enum LoadStrategy {
        /** the installed bundle, else the server's */
        AUTO_PRESENT,
        /** fetch the bundle from the server */
        ONLINE_PRESENT,
        /** only an installed bundle */
        OFFLINE_PRESENT
    }

    private BundleManager() {
    }

    public static void init(Context context, H5BundleEnv env, int mode) {
        synchronized (sBundles) {
            sRoot = new File(context.getApplicationContext().getFilesDir(), "h5bundles");
            // A host given to setHost before init is kept rather than replaced by the
            // environment's.
            if (sHost == null) {
                sHost = env.host;
            }
            sMode = mode;
            // The map is rebuilt from disk, so a directory without a readable manifest with a url
            // is left out and never served.
            sBundles.clear();
            File[] dirs = sRoot.listFiles();
            if (dirs != null) {
                for (File dir : dirs) {
                    Manifest manifest = readManifest(dir);
                    if (manifest != null) {
                        sBundles.put(dir.getName(), manifest);
                    }
                }
            }
        }
    }

    public static void init(Context context, boolean debug, int mode) {
        init(context, debug ? H5BundleEnv.TEST : H5BundleEnv.RELEASE, mode);
    }

    /** Points the manager at another bundle server (e.g. one on this machine). */
    public static void setHost(String host) {
        sHost = host;
    }

    /** The installed file for this URL, or null (not initialised, no bundle for it, or no such file). */
    public static WebResourceResponse requireLocalH5Response(String url) {
        if (url == null) {
            return null;
        }
        // Query and fragment are cut off and the scheme is dropped. E.g. an https URL for
        // host/app/js/a.js?v=2 becomes host/app/js/a.js; a manifest url of host/app/ under http
        // matches it, and the request maps to <root>/<name>/js/a.js.
        String path = withoutScheme(url.split("[?#]")[0]);
        synchronized (sBundles) {
            for (Map.Entry<String, Manifest> e : sBundles.entrySet()) {
                String prefix = withoutScheme(e.getValue().url);
                // The first bundle whose prefix matches decides, in HashMap order; if its file is
                // missing the answer is null, without trying other bundles.
                if (prefix != null && path.startsWith(prefix)) {
                    File file = new File(new File(sRoot, e.getKey()), path.substring(prefix.length()));
                    if (!file.isFile()) {
                        return null;
                    }
                    // An unknown or missing extension falls back to text/html, and the charset is
                    // passed as UTF-8 whatever the type.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(path);
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    // A file that cannot be opened also gives null.
                    try {
                        return new WebResourceResponse(mime == null ? "text/html" : mime, "UTF-8",
                                new FileInputStream(file));
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** The URL after its scheme: a page may be loaded under http or https (its initial URL's scheme). */
    private static String withoutScheme(String url) {
        return url == null ? null : url.replaceFirst("^[a-zA-Z]+://", "");
    }

    /** Answers on the main thread: DOING while fetching, then SUCCESS with the URL to load, or FAILED. */
    public static void requireH5Url(final LambdaCallback<H5Response> callback, final String bundleName,
                                    LoadStrategy strategy) {
        final Manifest installed;
        synchronized (sBundles) {
            installed = sRoot == null || bundleName == null ? null : sBundles.get(bundleName);
        }
        // If the manager is not initialised or no name is given, FAILED is sent at once on the
        // calling thread.
        if (sRoot == null || bundleName == null) {
            callback.onCallback(new H5Response(H5Response.Code.FAILED, null));
            return;
        }
        // The installed copy is preferred for OFFLINE_PRESENT, and for AUTO_PRESENT unless the
        // mode is MODE_IMMEDIATE_UPDATE; ONLINE_PRESENT always downloads. E.g. AUTO_PRESENT in
        // mode 2 still downloads with a bundle installed.
        boolean useInstalled = strategy == LoadStrategy.OFFLINE_PRESENT
                || (strategy == LoadStrategy.AUTO_PRESENT && sMode != MODE_IMMEDIATE_UPDATE);
        if (useInstalled && installed != null) {
            // The URL to load is the manifest url joined with its entry: a url ending in /app/
            // with entry index.html gives one ending in /app/index.html.
            callback.onCallback(new H5Response(H5Response.Code.SUCCESS, installed.url + installed.entry));
            return;
        }
        // OFFLINE_PRESENT with nothing installed may not download, so it fails.
        if (strategy == LoadStrategy.OFFLINE_PRESENT) {
            callback.onCallback(new H5Response(H5Response.Code.FAILED, null));
            return;
        }
        // DOING goes out on the calling thread before the worker starts; only the final SUCCESS or
        // FAILED is posted to the main looper.
        callback.onCallback(new H5Response(H5Response.Code.DOING, null));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // download blocks on the network, which is why it runs on a worker thread named
                // after the bundle.
                final Manifest manifest = download(bundleName);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (manifest == null) {
                            callback.onCallback(new H5Response(H5Response.Code.FAILED, null));
                        } else {
                            callback.onCallback(new H5Response(H5Response.Code.SUCCESS, manifest.url + manifest.entry));
                        }
                    }
                });
            }
        }, "h5bundle-" + bundleName).start();
    }

    private static Manifest download(String bundleName) {
        File dir = new File(sRoot, bundleName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(sHost + "/bundles/" + bundleName + ".zip").openConnection();
            // Any status other than 200 returns before the old directory is touched, so the
            // installed files stay.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            // From here the old files are gone, and entries are written into the emptied
            // directory.
            deleteAll(dir);
            try (ZipInputStream zip = new ZipInputStream(conn.getInputStream())) {
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // An entry whose canonical path does not lie inside the bundle directory, such
                    // as one named ../x, is skipped and not written.
                    if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parents are made because a zip may list a file before its directory entry,
                    // or without one.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        // read returns -1 at the end of the current entry, which ends this copy
                        // and moves on to getNextEntry.
                        while ((n = zip.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    }
                }
            }
            // The map is updated only when the unpacked bundle has a manifest with a url;
            // otherwise null is returned and the caller gets FAILED.
            Manifest manifest = readManifest(dir);
            if (manifest != null) {
                synchronized (sBundles) {
                    sBundles.put(bundleName, manifest);
                }
            }
            return manifest;
        } catch (Exception e) {
            // Network, I/O and zip errors all end as null, so the caller gets FAILED.
            return null;
        }
    }

    /**
     * Returns null when manifest.json is absent, unreadable, not JSON or lacks url; a missing
     * entry defaults to index.html.
     */
    private static Manifest readManifest(File dir) {
        File file = new File(dir, "manifest.json");
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            Manifest manifest = GSON.fromJson(reader, Manifest.class);
            if (manifest == null || manifest.url == null) {
                return null;
            }
            if (manifest.entry == null) {
                manifest.entry = "index.html";
            }
            return manifest;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory; failed
     * deletes are ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Filled by Gson from manifest.json; the fields match the JSON keys url and entry.
     */
    private static class Manifest {
        String url;
        String entry;
    }
}
