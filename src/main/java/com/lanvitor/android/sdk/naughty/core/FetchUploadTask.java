/*
 * Prepares local RN bundles and asks the server for updates, all in one AsyncTask. The background
 * step walks each folder under assets "rnbundle" and parses its module_info.json. It passes native
 * router data to RNManager and copies the min or full bundle into private storage when
 * UpdaterContext reports that a copy is needed. getBundlesInfo then reads the stored branch and
 * version for each folder in "N3JSBundle" and builds two texts: a package description that is
 * posted to Api.HOST_BUNDLE, and a module list that is handed to RNManager. onPostExecute runs the
 * completion listener and then, for each item the server returns, copies the local asset bundle
 * and starts an UpdaterContext download. mBundlesDestDir must be set in onPreExecute before
 * getBundlesInfo runs, and updateAndMergeBundle parses mPackageStr again.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.verdor.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchUploadTask extends AsyncTask<Void, Void, JSONObject> {

    private final Context mContext;
    /*拷贝的根目录,用于批量收集bundle信息*/
    private File mBundlesDestDir;
    /*用于发送给server*/
    private String mPackageStr;

    /*收集到的指定的bundle*/
    private List<BundleModel> mBundleModels;

    public FetchUploadTask(Context context) {
        this.mContext = context;
    }

    /**
     * Optional callback, run first in onPostExecute whether or not the server reply is usable.
     */
    private OnTaskCompleted onTaskCompleted;

    public void setOnTaskCompleted(OnTaskCompleted onTaskCompleted) {
        this.onTaskCompleted = onTaskCompleted;
    }

    public interface OnTaskCompleted {
        /**
         * 回调逻辑
         */
        void onTaskCompleted();
    }

    /**
     * Builds mPackageStr, mBundleModels and the RNManager module list from the folders in the
     * private bundle directory, so only components that were already copied appear in them.
     */
    private void getBundlesInfo(){
        RNUtils.log("开始收集所有的bundle信息");
        try {
            //收集当前拷贝的bundle版本信息
            String[]fileList = mBundlesDestDir.list();

            //补充packageStr
            StringBuffer sb = new StringBuffer();
            sb.append("{\n");
            sb.append("  \"env\": \"" + RNManager.getEnv() + "\",\n");
            sb.append("  \"dependencies\": {\n");

            // The model list is rebuilt on every call.
            mBundleModels = new ArrayList<>(16);

            //用于收集模块信息,发送给manager
            StringBuffer modulesSB = new StringBuffer();
            // Module entries are written with unquoted keys, for example
            // {name:"home",branch:"master",version:"1.0"}.
            modulesSB.append("[");

            for (int i = 0; i < fileList.length; i++) {
                String fileName = fileList[i];
                // 构建appkey model
                BundleModel model = new BundleModel();
                model.setName(fileName);

                //获取分支版本
                String branchVersion = UpdaterContext.getBranchVersion(mContext, model.getName());
                // The stored value has the form "branch&&version"; for example, "dev&&2.1" gives
                // branch dev and version 2.1. A value with fewer than two parts skips the folder
                // in both texts.
                String[] branchVersionArray = branchVersion.split("&&");
                if (branchVersionArray.length >= 2){
                    model.setBranch(branchVersionArray[0]);
                    model.setVersion(branchVersionArray[1]);
                }else {
                    continue;
                }

                //检查是否有min
                model.setHasMin(false);
                // The min flag comes from the APK assets, not from the copied folder.
                String subDir = "rnbundle" + File.separator + fileName;
                String[] subDirFileList = mContext.getAssets().list(subDir);
                for (int j = 0, subDirFileListLength = subDirFileList.length; j < subDirFileListLength; j++) {
                    String subFileName = subDirFileList[j];
                    if (TextUtils.equals(subFileName, "index.android.smallest.jsbundle")) {
                        model.setHasMin(true);
                        break;
                    }
                }

                mBundleModels.add(model);

                //收集模块信息
                modulesSB.append("{");
                modulesSB.append("name:" + "\"" + model.getName() + "\"" + ",");
                modulesSB.append("branch:" + "\"" + model.getBranch() + "\"" + ",");
                // hosts is added only when the model has a non-empty value, and the comma before
                // it is written only in that case.
                if (TextUtils.isEmpty(model.getHosts())) {
                    modulesSB.append("version:" + "\"" + model.getVersion() + "\"");
                } else {
                    modulesSB.append("version:" + "\"" + model.getVersion() + "\"" + ",");
                    modulesSB.append("hosts:" + "\"" + model.getHosts() + "\"");
                }
                modulesSB.append("}");

                // A master entry is written as "name": "version", and any other branch as an
                // object; for example, dev 2.1 gives "home": {"version": "2.1", "branch": "dev"}.
                // updateAndMergeBundle reads both forms.
                if ("master".equals(model.getBranch())) {
                    sb.append("    \"" + model.getName() + "\"" + ": " + "\"" + model.getVersion() + "\"");
                }else {
                    sb.append("    \"" + model.getName() + "\"" + ": " + "{\n");
                    sb.append("        \"version\": " + "\"" + model.getVersion() + "\",\n");
                    sb.append("        \"branch\": " + "\"" + model.getBranch() + "\"\n");
                    sb.append("    }");
                }

                // Separators are chosen by position in fileList, not by how many entries were
                // kept, so skipping the last folders leaves a trailing ",\n" that the trims below
                // remove.
                if (i < fileList.length - 1) {
                    sb.append(",\n");

                    modulesSB.append(",");
                    modulesSB.append("\n");
                } else {
                    sb.append("\n");
                }

            }

            // Cuts the trailing comma and newline and adds back a single newline; for example, the
            // text ending in "\"1.0\",\n" ends in "\"1.0\"\n".
            if (sb.toString().endsWith(",\n")) {
                sb.setLength(sb.length() - 2);
                sb.append("\n");
            }
            // Same trim for the module list, which does not need the newline.
            if (modulesSB.toString().endsWith(",\n")) {
                modulesSB.setLength(modulesSB.length() - 2);
            }

            sb.append("  }\n");
            sb.append("}");

            mPackageStr = sb.toString();
            RNUtils.log(mPackageStr);

            modulesSB.append("]");

            RNManager.getInstance().handleModulesData(modulesSB.toString());
        } catch (IOException e) {
            // If listing assets fails, the error is logged and mPackageStr keeps its earlier
            // value, which is null on a first run.
            RNUtils.log("FetchUploadTask" + e.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //初始化参数
        mBundlesDestDir = mContext.getDir("N3JSBundle", Context.MODE_PRIVATE);
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        /* 读取assets下所有rnbundle的module_info.json文件,
           并且检查是否需要 copy bundle到out path.
         */
        try {
            // Each subfolder of assets "rnbundle" is one module with its own module_info.json.
            String[] fileList = mContext.getAssets().list("rnbundle");
            for (String file : fileList) {
                // The try for each module means a broken module is logged and skipped while the
                // loop goes on, but a RouterException is passed to the outer handler.
                try {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(mContext.getAssets()
                        .open("rnbundle" + File.separator + file + File.separator + "module_info.json")));
                StringBuilder fileInfoBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, which does not change how the JSON parses.
                while ((line = bufReader.readLine()) != null) {
                    fileInfoBuilder.append(line);
                }
                String fileInfoStr = fileInfoBuilder.toString();
                // 解析这个文件
                JSONObject moduleJsonObj = new JSONObject(fileInfoStr);
                // 构建appkey model
                BundleModel model = new BundleModel();
                model.setName(moduleJsonObj.getString("name"));
                model.setBranch(moduleJsonObj.getString("branch"));
                model.setVersion(moduleJsonObj.getString("version"));
                if (moduleJsonObj.has("hosts")) {
                    model.setHosts(moduleJsonObj.getString("hosts"));
                }
                //处理路由数据
                if (moduleJsonObj.has("nativeRouter")) {
                    // Router data goes to RNManager under the module name before the copy step.
                    RNManager.handleRouterData(model.getName(), moduleJsonObj.getString("nativeRouter"));
                }
                model.setHasMin(false);
                String subDir = "rnbundle" + File.separator + file;
                String[] subDirFileList = mContext.getAssets().list(subDir);
                for (int i = 0, subDirFileListLength = subDirFileList.length; i < subDirFileListLength; i++) {
                    String fileName = subDirFileList[i];
                    if (TextUtils.equals(fileName, "index.android.smallest.jsbundle")) {
                        model.setHasMin(true);
                        break;
                    }
                }

                String appKey = model.getName();
                String version = model.getVersion();
                String branch = model.getBranch();
                String hosts = model.getHosts();
                // The copy runs only when UpdaterContext reports that this name and version still
                // need it.
                if (UpdaterContext.hasNeedCopy(mContext, appKey, version)) {
                    RNUtils.log("释放Bundle：" + appKey);
                    if (model.isHasMin()) {
                        RNUtils.log("开始拷贝（min）：" + appKey);
                        // The merge runs only when the min copy reports success.
                        if (RNUtils.copyLocalAssetsBundle(mContext, appKey, branch, version, hosts, "index.android.smallest.jsbundle")) {
                            RNUtils.mergeBundleByName(mContext, appKey);
                        }
                    } else {
                        RNUtils.log("开始拷贝（完整）：" + appKey);
                        RNUtils.copyLocalAssetsBundle(mContext, appKey, branch, version, hosts, "index.android.jsbundle");
                    }
                } else {
                    RNUtils.log("本地已释放，不需要拷贝：" + appKey);
                }
                } catch (RouterException e) {
                    throw e;
                } catch (Exception e) {
                    RNUtils.log("FetchUploadTask:" + file + " " + e.getMessage());
                }
            }
            //数据补充完，标记
            RNManager.completeRouterData();
        } catch (RouterException e) {
            // Wrapping it in a RuntimeException lets a router error leave doInBackground instead
            // of being logged.
            throw new RuntimeException(e);
        } catch (Exception e) {
            RNUtils.log("FetchUploadTask:" + e.getMessage());
        }

        // Runs even after a failed asset scan, because it reads the private directory.
        getBundlesInfo();

        if (TextUtils.isEmpty(mPackageStr)) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so in this case
            // neither the server call nor the listener runs.
            cancel(true);
            return null;
        }

        JSONObject newPackages = null;
        String receiverStr = RNUtils.postJson(Api.HOST_BUNDLE, mPackageStr);
        try {
            // An empty reply is logged and null is returned, so onPostExecute stops after the
            // listener.
            if (!receiverStr.isEmpty()) {
                newPackages = new JSONObject(receiverStr);
            } else {
                RNUtils.log("接收更新数据为空. Aborting");
            }
        } catch (Exception e) {
            RNUtils.log(e.getMessage());
        }

        return newPackages;
    }

    @Override
    protected void onPostExecute(JSONObject newPackages) {
        if (onTaskCompleted != null){
            onTaskCompleted.onTaskCompleted();
        }

        if (newPackages == null) return;
        try {
            // A successful reply holds data.items. A failed reply holds a debug flag, and when
            // that flag is true, data is shown as a toast.
            if (newPackages.getBoolean("success")) {
                //如果成功的话,就进行对比下载更新操作
                JSONArray jsonItemArray = newPackages.getJSONObject("data").getJSONArray("items");
                if (jsonItemArray.length() > 0) {
                    updateAndMergeBundle(jsonItemArray);
                }
            }else {
                //测试环境,如果出错只是进行提示
                boolean isDebug = newPackages.getBoolean("debug");
                if (isDebug){
                    Toast.makeText(mContext, newPackages.getString("data"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RNUtils.log(e.getMessage());
        }
    }

    /**
     * For each item the server returns, the local asset bundle is copied first, and only then is a
     * download started for the server version.
     */
    private void updateAndMergeBundle(JSONArray jsonItemArray) throws JSONException {
        UpdaterContext updaterContext = UpdaterContext.getInstance(mContext);
        for (int i=0;i < jsonItemArray.length();i ++){
            //更新的对象
            JSONObject jsonItem = jsonItemArray.getJSONObject(i);
            String name = jsonItem.getString("name");
            String repository = jsonItem.getString("repository");
            String miniRepository = jsonItem.getString("miniRepository");
            String branch = jsonItem.getString("branch");
            String version = jsonItem.getString("version");
            String hosts = jsonItem.getString("hosts");
            // mPackageStr is parsed again for each item to look up the version that was sent for
            // that name.
            JSONObject pkgJsonObj = new JSONObject(mPackageStr);
            JSONObject dependencies = pkgJsonObj.getJSONObject("dependencies");
            JSONObject dependency = dependencies.optJSONObject(name);
            // This matches the two forms written in getBundlesInfo: a non-master entry is an
            // object, and a master entry such as "home": "1.0" makes optJSONObject return null and
            // gives "1.0". A missing name throws JSONException, which ends the loop in
            // onPostExecute.
            String localVersion = dependency != null ? dependency.getString("version") : dependencies.getString(name);

            // An empty miniRepository means the full bundle is copied and downloaded; otherwise
            // the min one is.
            if (TextUtils.isEmpty(miniRepository)){
                //copy完整的bundle
                if (RNUtils.copyLocalAssetsBundle(mContext, name, branch, localVersion, hosts, "index.android.jsbundle")) {
                    // The shared UpdaterContext is set up through chained setters, and each
                    // checkForUpdates call uses the values set just before it.
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(repository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts).checkForUpdates();
                }
            }else {
                //copy min
                if (RNUtils.copyLocalAssetsBundle(mContext, name, branch, localVersion, hosts, "index.android.smallest.jsbundle")) {
                    updaterContext.setComponentName(name)
                            .setBundleDownloadURL(miniRepository)
                            .setBundleBranch(branch)
                            .setBundleVersion(version)
                            .setBundleHosts(hosts).checkForUpdates();
                }
            }
        }
    }
}
