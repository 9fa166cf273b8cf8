/*
 * Fetches a URL to a file on a new thread, then extracts it, reporting every step to the listener
 * through a main-looper Handler.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.download;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip to zipPath on a worker thread, then unzips it into unzipDir. The listener is
 * called on the main thread; progress is the downloaded percentage.
 */
public class DownloadHelper {

    /**
     * Bound to the main looper, so every listener call made through post runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only onStarted runs on the calling thread; all the later callbacks are posted.
     */
    public void startDownload(final String url, final String zipPath, final String unzipDir, final OnDownloadListener listener) {
        listener.onStarted();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One File object serves both the download and the extraction that follows it.
                File zipFile = new File(zipPath);
                try {
                    // On a download failure, onDownloadError is posted and the worker returns, so
                    // no extraction is attempted.
                    download(url, zipFile, listener);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(e);
                        }
                    });
                    return;
                }
                try {
                    // Runs only after a complete download; a failure here posts onUnZipError
                    // instead of onFinished.
                    unzip(zipFile, new File(unzipDir));
                    // The archive is removed only after a successful unzip, so a failed extraction
                    // leaves it on disk.
                    zipFile.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished(unzipDir);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUnZipError(e);
                        }
                    });
                }
            }
        }, "jarvis-download").start();
    }

    /**
     * Streams the response body into the target file in 8 KB chunks, posting progress.
     */
    private void download(String url, File target, final OnDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including redirects, is reported as an IOException
            // carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength returns -1 when the length is unknown, which keeps every progress
            // value at 0.
            long total = connection.getContentLength();
            // Creates the target's folders first so that FileOutputStream can open the file.
            target.getParentFile().mkdirs();
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Integer percent of bytes done; for example 4096 of 8192 gives 50.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole-number percent changes, so at most about 101
                    // progress callbacks are sent, however many chunks arrive.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                }
            }
        } finally {
            // Runs on success and on failure alike, including after the status check throws.
            connection.disconnect();
        }
    }

    /**
     * Writes each archive entry beneath dir, creating folders as needed.
     */
    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix check match only paths inside dir, not a sibling
        // such as dir2.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Entry names are resolved canonically, so a name containing ".." that lands
                // outside dir stops the whole extraction with an IOException.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target dir: " + entry.getName());
                }
                // Directory entries only create folders; they have no data to copy.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are needed for files whose directory entry is absent or comes
                // later in the archive.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Every listener callback after onStarted goes through this.
     */
    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * Exactly one of onFinished, onDownloadError or onUnZipError ends each download; onProgress
     * calls come before it.
     */
    public interface OnDownloadListener {
        void onStarted();

        void onProgress(int progress);

        void onFinished(String filePath);

        void onDownloadError(Exception e);

        void onUnZipError(Exception e);
    }
}
