/*
 * Keeps one lazily created instance that holds the settings for a bundle update check: component
 * name, download URL, branch, version and hosts. Static helpers read, write and clear one record
 * per component in the "RN_SP" preferences, stored as "branch&&version&&hosts". The chained
 * setters must run before checkForUpdates. That method compares the stored version with the
 * configured one and either starts a FetchUpdateTask with the current values or reports completion
 * through the Interface callback.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * 负责跟SDK对接
 */
public class UpdaterContext {

    public static final String RN_STORED_JS_FILENAME = "index.android.jsbundle";                         //JSBundle文件名
    public static final String RN_STORED_JS_SMALL_FILENAME = "index.android.smallest.jsbundle";                //小包JSBundle文件名
    public static final String RN_STORED_JS_COMMON_FILENAME = "index.android.common.jsbundle";                 //公共JSBundle文件名
    /**
     * Separator between the fields of a stored record; split treats it as a regex, but '&' has no
     * special meaning there.
     */
    public static final String RN_VERSION_BRANCH_SPLIT = "&&";
    public static final String RN_STORED_JS_FOLDER = "N3JSBundle";                         //业务JSBundle
    /**
     * Preferences file shared by every static helper and by getBundleVersion, keyed by component
     * name.
     */
    public static final String RN_SHARED_PREFERENCES = "RN_SP";

    /**
     * Only the first getInstance call creates this, and that call's Context is the one kept.
     */
    private static volatile UpdaterContext instance;
    private String mComponentName;
    private String mBundleDownloadURL;
    private String mBundleBranch;
    private String mBundleVersion;
    private String mBundleHosts;
    private Context mContext;
    /**
     * Optional listener; the three update* methods do nothing while it is null.
     */
    private Interface anInterface;

    private UpdaterContext() {
    }

    public static UpdaterContext getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (instance == null) {
            instance = new UpdaterContext();
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * 结构：branch&&version&&bundleHosts
     */
    public static void storeBranchVersion(Context context, String componentName, String branch, String version, String bundleHosts) {
        SharedPreferences sp = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Example: branch "dev", version "1.2", hosts "h" gives "dev&&1.2&&h". A null argument is
        // concatenated as the text "null".
        editor.putString(componentName, branch + RN_VERSION_BRANCH_SPLIT + version + RN_VERSION_BRANCH_SPLIT + bundleHosts);
        editor.apply();
    }

    public static String getBranchVersion(Context context, String componentName) {
        SharedPreferences sp = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the whole combined record, or "" when the component has none.
        return sp.getString(componentName, "");
    }

    /**
     * Returns true when there is no record, when the record has no version field, or when
     * versionCompare(stored, version) is exactly -1.
     */
    public static boolean hasNeedCopy(Context context, String componentName, String version) {
        SharedPreferences sp = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String result = sp.getString(componentName, "");
        if (TextUtils.isEmpty(result)) {
            return true;
        } else {
            // Trailing empty fields are dropped, so "dev&&1.2&&" still has length 2 and version
            // "1.2".
            String[] resultArr = result.split(RN_VERSION_BRANCH_SPLIT);
            if (resultArr.length >= 2) {
                return RNUtils.versionCompare(resultArr[1], version) == -1;
            } else {
                return true;
            }
        }
    }

    /**
     * Removes the records of all components at once; the overload below removes one.
     */
    public static void clearStore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void clearStore(Context context, String componentName) {
        SharedPreferences sp = context.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(componentName);
        editor.apply();
    }

    public UpdaterContext setInterface(Interface inter) {
        anInterface = inter;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public UpdaterContext setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public UpdaterContext setBundleDownloadURL(String bundleDownloadURL) {
        mBundleDownloadURL = bundleDownloadURL;
        return this;
    }

    public UpdaterContext setBundleBranch(String bundleBranch) {
        mBundleBranch = bundleBranch;
        return this;
    }

    public UpdaterContext setBundleVersion(String version) {
        mBundleVersion = version;
        return this;
    }

    public UpdaterContext setBundleHosts(String bundleHosts) {
        mBundleHosts = bundleHosts;
        return this;
    }

    /**
     * 检测Bundle信息并同步到本地SP
     */
    public void checkForUpdates() {
        // Stops before any callback, so neither updateFinished nor updateError is reported.
        if (TextUtils.isEmpty(mComponentName)) {
            RNUtils.log("模块名字为空，中断操作");
            return;
        }
        RNUtils.log("开始检测Bundle更新...");
        if (getShouldDownload()) {
            // The task receives the field values as they are now; setter calls made afterwards do
            // not reach it.
            new FetchUpdateTask(anInterface,
                    mContext,
                    mComponentName,
                    mBundleDownloadURL,
                    mBundleBranch,
                    mBundleVersion,
                    mBundleHosts)
                    .execute();
        } else {
            RNUtils.log("本地已是最新版");
            // Reports the component as finished without any download.
            updateFinished(mComponentName);
        }
    }

    /**
     * Despite its name, returns the full "branch&&version&&hosts" record, not only the version.
     */
    public String getBundleVersion(String componentName) {
        return mContext.getSharedPreferences(RN_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .getString(componentName, "");
    }

    private boolean getShouldDownload() {
        String bundleVersion = getBundleVersion(mComponentName);
        RNUtils.log("bundle版本:" + bundleVersion);
        // Takes the version part of that combined value and compares it to mBundleVersion; an
        // entry without a version field forces a download.
        String[] parts = bundleVersion.split(RN_VERSION_BRANCH_SPLIT);
        String storedVersion = parts.length >= 2 ? parts[1] : "";
        // Any difference triggers a download, including an older configured version, because
        // equality is tested, not order. Example: stored "dev&&1.2&&h" with mBundleVersion "1.2"
        // gives false; a null mBundleVersion always gives true.
        return TextUtils.isEmpty(storedVersion) || !TextUtils.equals(storedVersion, mBundleVersion);
    }

    public void updateStart() {
        if (null != anInterface) {
            anInterface.updateStart();
        }
    }

    public void updateFinished(String componentName) {
        if (null != anInterface) {
            anInterface.updateFinished(componentName);
        }
    }

    public void updateError() {
        if (null != anInterface) {
            anInterface.updateError();
        }
    }

    /**
     * Callbacks through which the update flow reports start, completion for a component, or
     * failure.
     */
    public interface Interface {
        void updateStart();

        void updateFinished(String componentName);

        void updateError();
    }
}
