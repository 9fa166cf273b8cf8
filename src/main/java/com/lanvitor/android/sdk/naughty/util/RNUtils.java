/*
 * Static helpers for the RN container: debug records in a private SharedPreferences file, a dotted
 * version compare, recursive deletion, copying bundles from assets into the app-private bundle
 * directory, merging the common bundle with a module's min bundle, and a blocking JSON POST. The
 * copy and merge methods both use getBundleDir, so each module's files live in one subfolder of
 * the UpdaterContext.RN_STORED_JS_FOLDER directory. The merge expects the module's min file to be
 * there already, for example copied in by copyLocalAssetsBundle. Failures are logged and returned
 * as false or an empty string instead of being thrown.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * RN 容器工具：日志、调试记录、版本比较、bundle 文件的拷贝与合并、网络请求
 */
public class RNUtils {

    private static final String TAG = "naughty";
    private static final String DEBUG_SP = "RN_DEBUG_SP";//调试信息
    private static final String KEY_MODULE_NAME = "module_name";
    private static final String KEY_CONFIG_PROPS = "config_props";
    private static final String KEY_DEBUG_HTTP_HOST = "debug_http_host";//RN 调试服务器地址

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so Log.d always gets a
        // non-null string.
        Log.d(TAG, String.valueOf(msg));
    }

    //*********************************调试记录*******************************************

    public static String getLastModuleName(Context context) {
        // Returns an empty string when no module name has been saved yet.
        return context.getSharedPreferences(DEBUG_SP, Context.MODE_PRIVATE).getString(KEY_MODULE_NAME, "");
    }

    /**
     * apply writes to disk in the background, but later reads in the same process see the new
     * value at once.
     */
    public static void saveModuleName(Context context, String moduleName) {
        context.getSharedPreferences(DEBUG_SP, Context.MODE_PRIVATE).edit().putString(KEY_MODULE_NAME, moduleName).apply();
    }

    /**
     * 调试时传给页面的属性，每行一个 key=value
     */
    public static String getConfigProps(Context context) {
        return context.getSharedPreferences(DEBUG_SP, Context.MODE_PRIVATE).getString(KEY_CONFIG_PROPS, "");
    }

    /**
     * 设置 RN 调试服务器（host:port），"no_http_server" 表示从本地文件加载
     */
    public static void saveServer(Context context, String server) {
        // Unlike the other debug records, this goes into the default SharedPreferences, not
        // DEBUG_SP, under the debug_http_host key.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(KEY_DEBUG_HTTP_HOST, server).apply();
    }

    //*********************************版本*******************************************

    /**
     * 比较版本号（以 . 分隔）
     *
     * @return -1 v1 低于 v2，0 相同，1 高于
     */
    public static int versionCompare(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        // Missing parts count as "0", so "1.2" equals "1.2.0". Numeric parts compare as longs, so
        // "1.10" ranks above "1.9".
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                // A part that is not a number, or overflows a long, falls back to string order for
                // both parts. For example, "1a" against "1b" gives -1.
                result = p1.compareTo(p2);
            }
            // The first differing part decides. compareTo can return any magnitude, so the result
            // is clamped to -1 or 1.
            if (result != 0) return result < 0 ? -1 : 1;
        }
        return 0;
    }

    //*********************************文件*******************************************

    public static boolean deleteDir(File dir) {
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // return value reflects only the final delete of dir itself.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    private static File getBundleDir(Context context, String name) {
        // getDir creates the top folder if needed; the per-module subfolder is not created here.
        return new File(context.getDir(UpdaterContext.RN_STORED_JS_FOLDER, Context.MODE_PRIVATE), name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream even when reading fails, so callers pass a freshly opened stream
            // and never close it themselves.
            in.close();
        }
    }

    /**
     * 把 assets/rnbundle/<name>/<fileName> 拷贝到 app_N3JSBundle/<name>/，并记录分支版本
     */
    public static boolean copyLocalAssetsBundle(Context context, String name, String branch, String version, String hosts, String fileName) {
        File bundleDir = getBundleDir(context, name);
        if (!bundleDir.exists()) {
            // The mkdirs result is not checked; if it fails, the write below fails with an
            // IOException and the method returns false.
            bundleDir.mkdirs();
        }
        try {
            byte[] data = readAll(context.getAssets().open("rnbundle" + File.separator + name + File.separator + fileName));
            // The false flag overwrites any earlier copy of the file instead of appending to it.
            OutputStream out = new FileOutputStream(new File(bundleDir, fileName), false);
            out.write(data);
            out.close();
        } catch (IOException e) {
            log("拷贝bundle失败：" + name + " " + e.getMessage());
            return false;
        }
        // Reached only after a successful write, so a failed copy leaves the stored branch and
        // version unchanged.
        UpdaterContext.storeBranchVersion(context, name, branch, version, hosts);
        return true;
    }

    /**
     * 公共包（assets/index.android.common.jsbundle）与模块的 min 包合并为完整的 index.android.jsbundle
     */
    public static boolean mergeBundleByName(Context context, String name) {
        File bundleDir = getBundleDir(context, name);
        try {
            // The common part comes from the assets root, and the min part comes from the module's
            // own folder. If either is missing, an IOException is thrown and the method returns
            // false.
            byte[] common = readAll(context.getAssets().open(UpdaterContext.RN_STORED_JS_COMMON_FILENAME));
            byte[] smallest = readAll(new FileInputStream(new File(bundleDir, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)));
            OutputStream out = new FileOutputStream(new File(bundleDir, UpdaterContext.RN_STORED_JS_FILENAME), false);
            out.write(common);
            // The newline keeps the last line of the common bundle from running into the first
            // line of the min bundle.
            out.write('\n');
            out.write(smallest);
            out.close();
            return true;
        } catch (IOException e) {
            log("合并bundle失败：" + name + " " + e.getMessage());
            return false;
        }
    }

    //*********************************网络*******************************************

    /**
     * POST 一段 JSON，返回响应内容；失败时返回空字符串
     */
    public static String postJson(String url, String json) {
        HttpURLConnection connection = null;
        try {
            // A blocking call; on Android's main thread it throws NetworkOnMainThreadException, so
            // run it on a background thread.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure and
            // returns "".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log("请求失败：" + url + " " + connection.getResponseCode());
                return "";
            }
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log("请求失败：" + url + " " + e.getMessage());
            return "";
        } finally {
            // Disconnects on every path, including early returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
