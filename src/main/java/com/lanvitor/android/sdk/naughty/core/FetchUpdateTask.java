/*
 * Downloads one component's JS bundle on a background thread, saves it to a temporary file in the
 * cache directory, and then replaces that component's folder under the private "N3JSBundle"
 * directory with a copy of the download. When the URL contains "smallest", the download is treated
 * as a min bundle: it gets the min file name and is then passed to RNUtils.mergeBundleByName.
 * onPreExecute reports the start to the optional listener and takes a partial wake lock, and
 * onPostExecute releases that lock. doInBackground returns null on success and an error text
 * otherwise. onPostExecute uses that result to either store the new branch, version and hosts
 * through UpdaterContext or report an error.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

public class FetchUpdateTask extends AsyncTask<String, Void, String> {

    /**
     * Size of the byte buffer used for each read from the HTTP stream.
     */
    private static final int DOWNLOAD_CHUNK_SIZE = 4091;

    private final Context mContext;

    private final String mComponentName;
    private final String mBranch;
    private final String mBundleVersion;

    private final String mHosts;

    private String mBundleDownloadURL;
    private final UpdaterContext.Interface mInterface;
    private PowerManager.WakeLock mWakeLock;
    private final boolean mIsMin;

    public FetchUpdateTask(
            UpdaterContext.Interface interfaze,
            Context context,
            String componentName,
            String bundleDownloadURL,
            String branch,
            String bundleVersion,
            String hosts
    ) {
        this.mInterface = interfaze;
        this.mContext = context;
        this.mComponentName = componentName;
        this.mBundleDownloadURL = bundleDownloadURL;
        this.mBranch = branch;
        this.mBundleVersion = bundleVersion;
        this.mHosts = hosts;
        // This one flag picks the temp file name and the target file name, and decides whether the
        // merge step runs; for example, a URL with ".../smallest/..." in it gives true.
        mIsMin = bundleDownloadURL.contains("smallest");
        if (mIsMin) {
            RNUtils.log("下载Bundle min更新包：" + componentName + "-" + bundleVersion);
        } else {
            RNUtils.log("下载Bundle更新包：" + componentName + "-" + bundleVersion);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mInterface != null) {
            mInterface.updateStart();
        }
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the download and copy run; it is tagged
        // with the class name and released in onPostExecute.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays null unless a step fails, and onPostExecute reads null as success.
        String errorMessage = null;
        HttpURLConnection connection = null;
        try {
            String downloadAddr = mBundleDownloadURL;
            RNUtils.log("bundle下载地址：" + downloadAddr);
            URL url = new URL(mBundleDownloadURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // For any status other than 200, the body is not read and the status line becomes the
            // error text; the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            RNUtils.log("下载bundle的大小：" + connection.getContentLength());

            InputStream in = connection.getInputStream();

            File outputFile;
            if (mIsMin) {
                // createTempFile uses the name as a prefix, adds generated characters, and adds
                // the default ".tmp" suffix because the suffix is null.
                outputFile = File.createTempFile("index.android.smallest.jsbundle", null, mContext.getCacheDir());
            } else {
                outputFile = File.createTempFile("index.android.jsbundle", null, mContext.getCacheDir());
            }
            OutputStream out = new FileOutputStream(outputFile, false);
            int count;
            byte[] buffer = new byte[DOWNLOAD_CHUNK_SIZE];
            // read returns -1 at end of stream and may fill less than the buffer, so only count
            // bytes are written each time.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();

            //替换该组件的bundle目录
            String targetPath = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath()
                    + File.separator
                    + mComponentName;
            File bundleDir = new File(targetPath);
            // The component's old folder is removed first so no files from a previous version
            // remain; mkdirs runs only when the folder is really gone, so it is created fresh.
            RNUtils.deleteDir(bundleDir);
            if (!bundleDir.exists()) {
                RNUtils.log("删除成功");
                bundleDir.mkdirs();
            }

            File outputBundle;
            if (mIsMin) {
                outputBundle = new File(bundleDir, "index.android.smallest.jsbundle");
            } else {
                outputBundle = new File(bundleDir, "index.android.jsbundle");
            }
            FileInputStream inputStream = new FileInputStream(outputFile);
            FileChannel src = inputStream.getChannel();
            FileOutputStream outputStream = new FileOutputStream(outputBundle, false);
            FileChannel dest = outputStream.getChannel();
            // Copies the whole temp file, src.size() bytes, into the target file starting at
            // position 0.
            dest.transferFrom(src, 0, src.size());

            if (mIsMin) {
                // Only a min download goes through the merge step for this component.
                RNUtils.mergeBundleByName(mContext, mComponentName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a bad URL, an I/O error or a copy error, is turned into the
            // error text returned below.
            errorMessage = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return errorMessage;
    }

    @Override
    protected void onPostExecute(String message) {
        mWakeLock.release();

        // Non-null means doInBackground failed, so the stored version metadata is left unchanged.
        if (message != null) {
            RNUtils.log(mComponentName + "下载更新失败：" + message);
            if (mInterface != null) {
                mInterface.updateError();
            }
        } else {
            // Branch, version and hosts are saved only after the files are in place, so later
            // version checks see the new bundle.
            UpdaterContext.storeBranchVersion(mContext, mComponentName, mBranch, mBundleVersion, mHosts);
            RNUtils.log("下载更新成功：" + mComponentName);
            if (mInterface != null) {
                mInterface.updateFinished(mComponentName);
            }
        }
    }
}
