/*
 * In the background, reads branch, version and optional hosts from
 * rnbundle/<module>/module_info.json in assets, then copies the bundle out with RNUtils. When the
 * module's asset folder holds the small-file bundle, it copies that and merges it; otherwise it
 * copies the full bundle. Back on the main thread, success sets the module on RNManager and opens
 * its page; failure only logs.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 本地没有模块的 bundle 时，从 assets/rnbundle/<模块> 释放，成功后再打开页面
 */
public class DecompressionTask extends AsyncTask<Void, Void, Boolean> {

    private final RNManager mRNManager;
    private final Context mContext;
    private final String mComponentName;

    public DecompressionTask(RNManager rnManager, Context context, String componentName) {
        this.mRNManager = rnManager;
        this.mContext = context;
        this.mComponentName = componentName;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // An empty module name counts as a failure and is logged as a missing module.
        if (TextUtils.isEmpty(mComponentName)) return false;
        String subDir = "rnbundle" + File.separator + mComponentName;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets()
                    .open(subDir + File.separator + "module_info.json")));
            StringBuilder info = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                info.append(line);
            }
            reader.close();
            JSONObject moduleJsonObj = new JSONObject(info.toString());
            // A missing branch or version makes getString throw, which ends in the catch and
            // returns false. A missing hosts value becomes null.
            String branch = moduleJsonObj.getString("branch");
            String version = moduleJsonObj.getString("version");
            String hosts = moduleJsonObj.optString("hosts", null);
            // Which bundle is copied depends only on whether the small-file name appears in the
            // module's asset folder.
            if (Arrays.asList(mContext.getAssets().list(subDir)).contains(UpdaterContext.RN_STORED_JS_SMALL_FILENAME)) {
                // With &&, the merge runs only after the copy succeeds.
                return RNUtils.copyLocalAssetsBundle(mContext, mComponentName, branch, version, hosts, UpdaterContext.RN_STORED_JS_SMALL_FILENAME)
                        && RNUtils.mergeBundleByName(mContext, mComponentName);
            }
            return RNUtils.copyLocalAssetsBundle(mContext, mComponentName, branch, version, hosts, UpdaterContext.RN_STORED_JS_FILENAME);
        } catch (Exception e) {
            RNUtils.log("释放bundle失败：" + mComponentName + " " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            // setComponentName returns the manager, so the page opens for the just-released
            // module.
            mRNManager.setComponentName(mComponentName).startActivity(mContext);
        } else {
            RNUtils.log("模块不存在：" + mComponentName);
        }
    }
}
