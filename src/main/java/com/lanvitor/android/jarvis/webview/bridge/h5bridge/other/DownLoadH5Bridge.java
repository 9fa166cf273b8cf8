package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.DownloadH5Bean;
import com.lanvitor.android.jarvis.webview.bridge.widget.download.DownloadHelper;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

import java.io.File;

public class DownLoadH5Bridge extends JarvisWebviewJsBridge<DownloadH5Bean, Void> {

    /**
     * Assigned in showProgressDialog and read by the other listener callbacks, which assume
     * onStarted ran first.
     */
    private ProgressDialog mProgressDialog;

    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it mid-update, and it runs over a
     * 0–100 range. Each call replaces the field's earlier reference.
     */
    private void showProgressDialog(Activity context) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setTitle("更新中");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void onTriggered(String tag, DownloadH5Bean value, JsToNativeCallBack<Void> callBack) {
        // Without a host activity there is no context for the dialog, the toast or the files
        // directory, so the request is dropped.
        final Activity activity = JarvisWebviewManager.getInstance().getActivity();
        if (activity == null) return;
        // Only the app's own asset pages may be swapped for a downloaded copy; other pages are refused.
        JarvisWebview webView = JarvisWebviewManager.getInstance().getJarvisWebView();
        String pageUrl = webView == null ? null : webView.getUrl();
        if (pageUrl == null || !pageUrl.startsWith("file:///android_asset/")) return;

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();

        // A null active network counts as offline and takes the toast branch.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
           String url = value.getUrl();
           DownloadHelper downloadHelper = new DownloadHelper();
           // Naming the archive by the current millisecond count, such as 1234567.zip, gives each
           // download its own file in the same directory it is unzipped into.
           String target = System.currentTimeMillis() + ".zip";
           // The trailing separator lets target be appended directly to form a path inside the
           // files directory.
           String unZip = activity.getFilesDir().getAbsolutePath() + File.separator;
           String targetPath = unZip + target;

           downloadHelper.startDownload(url, targetPath, unZip, new DownloadHelper.OnDownloadListener() {
               @Override
               public void onStarted() {
                   showProgressDialog(activity);
               }

               @Override
               public void onProgress(int progress) {
                   mProgressDialog.setProgress(progress);
                   // A value such as 42 shows "42/100". Only exactly 100 switches the message to
                   // the unzip text.
                   if (progress != 100) {
                       mProgressDialog.setMessage(progress + "/100");
                   } else {
                       mProgressDialog.setMessage("解压中...");
                   }

               }

               @Override
               public void onFinished(String filePath) {
                   mProgressDialog.cancel();
                   JarvisWebviewManager.getInstance()
                           .loadWithReplace("file:///android_asset/", "file://" + activity.getFilesDir().getAbsolutePath() + "/");
               }

               @Override
               public void onDownloadError(Exception e) {
                   // Both failure paths only log the exception and close the dialog. The current
                   // page stays loaded.
                   e.printStackTrace();
                   mProgressDialog.cancel();
               }

               @Override
               public void onUnZipError(Exception e) {
                   e.printStackTrace();
                   mProgressDialog.cancel();
               }
           });
        } else {
            Toast.makeText(activity, "无法连接网络!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public String nameOfBridge() {
        return DOWNLOAD_H5_HANDLER;
    }
}
