/*
 * Builds the app's table of host names to base URLs and lets debug builds switch it to an
 * environment fetched from a remote config centre. setup must run before anything else, because it
 * stores the Application and Config, opens the preferences file and builds the Retrofit
 * HostService that the other methods read from static fields. In a debug config the table comes
 * from hosts saved from the config centre, or from the testHosts.json asset. Otherwise it merges
 * two product asset files. showConfig fetches the environments, shows a picker, then fetches the
 * chosen environment's hosts, saves them to preferences and hands a rebuilt table to the listener.
 * scanLackRNHost checks host names listed in .rnjson assets against both tables and opens
 * LackHostActivity with the ones that are missing.
 */
package com.lanvitor.android.sdk.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.config.model.Env;
import com.lanvitor.android.sdk.config.model.Host;
import com.lanvitor.android.sdk.config.model.ModuleHost;
import com.lanvitor.android.sdk.config.service.BaseResponse;
import com.lanvitor.android.sdk.config.service.HostService;
import com.lanvitor.android.sdk.config.view.IPickerModel;
import com.lanvitor.android.sdk.config.view.LackHostActivity;
import com.lanvitor.android.sdk.config.view.OptionPicker;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.android.sdk.network.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All state except the pick listener lives in static fields filled by setup, so every instance,
 * and the one from with(), sees the same configuration.
 */
@SuppressWarnings("unused")
public class SCConfig {
    private static final String TAG = "SCConfig";

    /**
     * Base URL used only when the system property below is unset at the time setup runs.
     */
    private static final String CONFIG_CENTER_HOST = "http://config.example";
    /** Setting (system property) that points the config centre elsewhere, e.g. at a loopback stand-in. */
    public static final String PROPERTY_CONFIG_CENTER_HOST = "lanvitor.config.centerHost";
    /**
     * Each of these three assets is read as a flat JSON object mapping a host key to its URL.
     */
    private static final String TEST_HOSTS = "testHosts.json";
    private static final String DEFAULT_PRODUCT_HOSTS = "defaultProductHosts.json";
    private static final String PRODUCT_HOSTS = "productHosts.json";
    /**
     * Name of the private preferences file holding both the saved server hosts and the local-only
     * flag.
     */
    private static final String DB_TEST_HOST_CENTER = "testCenterHosts.db";
    /**
     * Preference key under which the last picked environment's hosts are stored as a JSON list of
     * Host objects.
     */
    private static final String TEST_CENTER_HOSTS = "testCentetHosts";
    /**
     * Boolean preference key. It reads as false when never set, so saved server hosts are used by
     * default.
     */
    private static final String KEY_GET_CONFIG_LOCAL_ONLY = "get_config_local_only";

    public static final String ACTION_SCAN_HOST_LIST = "ACTION_SCAN_HOST_LIST";
    public static final String EXTRA_SCAN_HOST_LIST = "EXTRA_SCAN_HOST_LIST";
    /**
     * Built once and shared by every Retrofit instance that setup creates.
     */
    private static final StandRespGsonConverterFactory GSON_CONVERT_INSTANCE = StandRespGsonConverterFactory.create(new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .create());

    private static volatile SharedPreferences sSharedPreferences;
    private static volatile HostService mHostService;

    /**
     * Returned by reference from getHostMap and refilled on each call, so a caller holding it sees
     * the contents of the latest call.
     */
    private static volatile Map<String, String> sHostMap = new HashMap<>();
    private static volatile Application sApplication;
    private static volatile SCConfig sInstance;
    private static volatile Config sConfig;
    private static volatile Gson sGson;

    /**
     * Held on the instance and read later in the hosts callback. Because with() returns one
     * instance, the latest showConfig listener replaces earlier ones.
     */
    private OnHostPickedListener mOnHostPickedListener;

    /**
     * Calling this again replaces the Application, Config, preferences and service. The system
     * property is read here, so it must be set before this call to take effect.
     */
    public static void setup(Application application, Config config) {
        sApplication = application;
        sConfig = config;
        sSharedPreferences = application.getSharedPreferences(DB_TEST_HOST_CENTER, Context.MODE_PRIVATE);
        mHostService = new Retrofit.Builder()
                .client(SingleInstanceUtils.getOkhttpClientInstance())
                .baseUrl(System.getProperty(PROPERTY_CONFIG_CENTER_HOST, CONFIG_CENTER_HOST))
                .addConverterFactory(GSON_CONVERT_INSTANCE)
                // The answers show toasts and a dialog, so they are handed to the main thread (also
                // where Retrofit cannot tell it runs on Android).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(HostService.class);
    }

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads without taking the lock on later calls.
     */
    public static SCConfig with() {
        if (sInstance == null) {
            synchronized (SCConfig.class) {
                if (sInstance == null) {
                    sInstance = new SCConfig();
                }
            }
        }

        return sInstance;
    }

    /**
     * Null until setup has run.
     */
    public static Config getConfig() {
        return sConfig;
    }

    /**
     * Rebuilds the table from assets and preferences on the calling thread at every call, then
     * copies it into the shared map rather than returning the fresh one.
     */
    public Map<String, String> getHostMap() {
        Map<String, String> hostMap = mergeHost(sApplication);
        sHostMap.clear();
        sHostMap.putAll(hostMap);
        return sHostMap;
    }

    /**
     * The app type's key and token identify the caller to the config centre. Both callbacks run on
     * the main thread through the executor set in setup, which the toasts need.
     */
    public void showConfig(final Context context, OnHostPickedListener listener) {
        mOnHostPickedListener = listener;
        mHostService.getEnvs(getConfigAppType().getKey(), getConfigAppType().getToken())
                .enqueue(new Callback<BaseResponse<List<Env>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Env>>> call, Response<BaseResponse<List<Env>>> response) {
                        // Retrofit gives a null body for non-2xx responses, so that case and a
                        // response without data both end in the toast showing the HTTP code.
                        BaseResponse<List<Env>> body = response.body();
                        List<Env> envs = body == null ? null : body.getData();
                        if (envs == null) {
                            Toast.makeText(context, "获取配置失败：" + "code " + response.code() + ", message: " + response.message(), Toast.LENGTH_SHORT).show();
                        } else {
                            showInner(context, envs);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Env>>> call, Throwable t) {
                        Toast.makeText(context, "获取配置失败： cause" + t.getCause() + ", message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reports, per module, the hosts a module needs that neither table supplies. For example, a
     * module listing [a, b] with debug table {a} and release table {a, b} yields a debug entry
     * with [b] and no release entry.
     */
    public void scanLackRNHost(final Context context) {
        if (!isConfigDebug()) {
            Toast.makeText(context, "仅支持测试环境下扫描", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ModuleHost> moduleHosts = scanRNJson(context);
        ArrayList<ModuleHost> filteredDebugModule = new ArrayList<>();
        ArrayList<ModuleHost> filteredReleaseModule = new ArrayList<>();
        // Modules with no host list are skipped entirely, so they appear in neither result list.
        for (ModuleHost moduleHost : moduleHosts) {
            if (moduleHost.getHosts() == null) {
                continue;
            }
            ArrayList<String> debugHosts = new ArrayList<>();
            ArrayList<String> releaseHosts = new ArrayList<>();
            // Both tables are rebuilt from assets and preferences on each loop pass.
            Map<String, String> debugHostMap = with().getDebugHostMap();
            for (String host : moduleHost.getHosts()) {
                if (!debugHostMap.containsKey(host)) {
                    debugHosts.add(host);
                }
            }

            if (!debugHosts.isEmpty()) {
                // The copy keeps the module's other fields, and only its host list is narrowed to
                // the missing names.
                ModuleHost newDebugModule = moduleHost.copy();
                newDebugModule.setHosts(debugHosts);
                filteredDebugModule.add(newDebugModule);
            }

            Map<String, String> releaseHostMap = with().getReleaseHostMap();
            for (String host : moduleHost.getHosts()) {
                if (!releaseHostMap.containsKey(host)) {
                    releaseHosts.add(host);
                }
            }

            if (!releaseHosts.isEmpty()) {
                ModuleHost newReleaseModule = moduleHost.copy();
                newReleaseModule.setHosts(releaseHosts);
                filteredReleaseModule.add(newReleaseModule);
            }
        }

        // Opened even when both lists are empty.
        Intent intent = new Intent(context, LackHostActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_LACK_DEBUG", filteredDebugModule);
        intent.putParcelableArrayListExtra("EXTRA_LACK_RELEASE", filteredReleaseModule);
        context.startActivity(intent);
    }

    /**
     * 扫描包内所有rnjson
     */
    private List<ModuleHost> scanRNJson(Context context) {
        // Only the asset root is listed, not subfolders. If listing fails, no files are scanned
        // and the result is empty.
        List<ModuleHost> moduleHosts = new ArrayList<>();
        List<String> jsonFiles = new ArrayList<>();

        try {
            String[] names = context.getAssets().list("");
            for (int i = 0; i < names.length; i++) {
                if (names[i].endsWith(".rnjson")) {
                    jsonFiles.add(names[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String fileName : jsonFiles) {
            String result = getHostFromAsset(context, fileName);
            // Each whole file is parsed as one ModuleHost.
            ModuleHost moduleHost = getGson().fromJson(result, ModuleHost.class);
            moduleHosts.add(moduleHost);
        }
        return moduleHosts;
    }

    /**
     * Walks the asset tree depth first from path. An entry whose listing is empty counts as a
     * file. Returns false as soon as any listing throws, and true otherwise.
     */
    private boolean listAssetFiles(Context context, String path) {
        String[] list;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    if (!listAssetFiles(context, path + "/" + file)) {
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * The copy into a list of IPickerModel works because Env is a subtype of it. The picker
     * reports back the chosen environment's id and name.
     */
    private void showInner(final Context context, List<Env> envs) {
        final List<IPickerModel> dataList = new ArrayList<>();
        dataList.addAll(envs);
        new OptionPicker(context)
                .withData(dataList)
                .withOptionPickedListener(
                        new OptionPicker.OnOptionPickedListener() {
                            @Override
                            public void onOptionPicked(String envId, String envName) {
                                getHostDataByEnv(context, envId, envName);
                            }
                        }
                ).show();
    }

    /**
     * An empty or null id from the picker sends no request.
     */
    private void getHostDataByEnv(final Context context, String envId, final String envName) {
        if (TextUtils.isEmpty(envId)) return;
        mHostService.getHosts(getConfigAppType().getKey(), getConfigAppType().getToken(), envId)
                .enqueue(new Callback<BaseResponse<List<Host>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Host>>> call, Response<BaseResponse<List<Host>>> response) {
                        BaseResponse<List<Host>> body = response.body();
                        List<Host> hosts = body == null ? null : body.getData();
                        if (hosts == null) {
                            Toast.makeText(context, "获取配置失败：" + "code " + response.code() + ", message: " + response.message(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Saved before the listener runs, so the rebuilt table passed to it
                            // already reflects the new hosts when the config is debug and
                            // local-only is off. The toast tells the user a restart is needed,
                            // since code holding earlier values is not updated.
                            saveHostToDb(hosts);
                            if (mOnHostPickedListener != null) {
                                mOnHostPickedListener.onHostPicked(getHostMap());
                            }
                            Toast.makeText(context, "环境成功切换至：" + envName + "， 重启应用后生效", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Host>>> call, Throwable t) {
                        Toast.makeText(context, "获取配置失败： cause" + t.getCause() + ", message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same choice as the debug branch of mergeHost, but made regardless of isConfigDebug. Saved
     * server hosts replace the local file entirely rather than merging: local {a, b} with saved
     * {a} gives {a}.
     */
    private Map<String, String> getDebugHostMap() {
        Map<String, String> hostMap = new HashMap<>();
        Map<String, String> localConfig;
        String localResult = getHostFromAsset(sApplication, TEST_HOSTS);
        if (TextUtils.isEmpty(localResult)) {
            localConfig = new HashMap<>();
        } else {
            localConfig = getGson().fromJson(localResult, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        if (isGetConfigLocalOnly()) {
            hostMap.putAll(localConfig);
        } else {
            Map<String, String> serverConfig = getHostFromDb();
            if (serverConfig.size() > 0) {
                hostMap.putAll(serverConfig);
            } else {
                hostMap.putAll(localConfig);
            }
        }
        return hostMap;
    }

    /**
     * Product entries override default entries key by key. Default {api: x, img: y} with product
     * {api: z} gives {api: z, img: y}. Either file may be absent and then counts as empty.
     */
    private Map<String, String> getReleaseHostMap() {
        Map<String, String> releaseHostMap = new HashMap<>();
        Map<String, String> defaultHosts;
        Map<String, String> dynamicHosts;
        String defaultResult = getHostFromAsset(sApplication, DEFAULT_PRODUCT_HOSTS);
        if (TextUtils.isEmpty(defaultResult)) {
            defaultHosts = new HashMap<>();
        } else {
            defaultHosts = getGson().fromJson(defaultResult, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        String dynamicResult = getHostFromAsset(sApplication, PRODUCT_HOSTS);
        if (TextUtils.isEmpty(dynamicResult)) {
            dynamicHosts = new HashMap<>();
        } else {
            dynamicHosts = getGson().fromJson(dynamicResult, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        for (Map.Entry<String, String> defaultEntry : defaultHosts.entrySet()) {
            releaseHostMap.put(defaultEntry.getKey(), defaultEntry.getValue());
        }
        for (Map.Entry<String, String> dynamicEntry : dynamicHosts.entrySet()) {
            releaseHostMap.put(dynamicEntry.getKey(), dynamicEntry.getValue());
        }
        return releaseHostMap;
    }

    /**
     * False before setup, so the release tables are used then.
     */
    public static boolean isConfigDebug() {
        return sConfig != null && sConfig.isDebug();
    }

    public static AppType getConfigAppType() {
        // Falls back to DFC when setup has not run.
        return sConfig != null ? sConfig.getAppType() : AppType.DFC;
    }

    public static String getConfigAppVersion() {
        return sConfig != null ? sConfig.getAppVersion() : null;
    }

    /**
     * Picks debug or release sources once, from the current Config. Missing or empty asset files
     * are treated as empty maps instead of being passed to Gson.
     */
    private Map<String, String> mergeHost(Context context) {
        Map<String, String> hostMap = new HashMap<>();
        Map<String, String> defaultHosts;
        Map<String, String> dynamicHosts;
        if (isConfigDebug()) {
            Map<String, String> localConfig;
            String localResult = getHostFromAsset(context, TEST_HOSTS);
            if (TextUtils.isEmpty(localResult)) {
                localConfig = new HashMap<>();
            } else {
                localConfig = getGson().fromJson(localResult, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            if (isGetConfigLocalOnly()) {
                hostMap.putAll(localConfig);
            } else {
                Map<String, String> serverConfig = getHostFromDb();
                if (serverConfig.size() > 0) {
                    hostMap.putAll(serverConfig);
                } else {
                    hostMap.putAll(localConfig);
                }
            }
        } else {
            String defaultResult = getHostFromAsset(context, DEFAULT_PRODUCT_HOSTS);
            if (TextUtils.isEmpty(defaultResult)) {
                defaultHosts = new HashMap<>();
            } else {
                defaultHosts = getGson().fromJson(defaultResult, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            String dynamicResult = getHostFromAsset(context, PRODUCT_HOSTS);
            if (TextUtils.isEmpty(dynamicResult)) {
                dynamicHosts = new HashMap<>();
            } else {
                dynamicHosts = getGson().fromJson(dynamicResult, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            hostMap.putAll(defaultHosts);
            hostMap.putAll(dynamicHosts);
        }
        return hostMap;
    }

    /**
     * Returns "{}" for empty input or text that is not a JSON object. For a valid object lacking
     * buildType, optString yields an empty string, not "{}".
     */
    private String optStrigByBuildType(String config, String buildType) {
        String bypass = "{}" ;
        if (TextUtils.isEmpty(config)) {
            return bypass;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(config);
                return jsonObject.optString(buildType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bypass;
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. This is harmless for JSON. A
     * missing file is logged and returns null, which callers catch with TextUtils.isEmpty.
     */
    private static String getHostFromAsset(Context context, String filename) {
        String result;
        try {
            InputStream in = context.getAssets().open(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            result = builder.toString();
        } catch (IOException e) {
            Log.d(TAG, "请将host配置文件放置于asset文件夹中，并命名为：" + filename);
            result = null;
        }
        return result;
    }

    /**
     * A plain Gson, separate from the one inside the Retrofit converter, used for assets and
     * preferences.
     */
    private static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so the next
     * getHostMap already sees the change.
     */
    public void setGetConfigLocalOnly(boolean isLocalOnly) {
        sSharedPreferences.edit().putBoolean(KEY_GET_CONFIG_LOCAL_ONLY, isLocalOnly).apply();
    }

    public boolean isGetConfigLocalOnly() {
        return sSharedPreferences.getBoolean(KEY_GET_CONFIG_LOCAL_ONLY, false);
    }

    /**
     * Replaces any previously saved list as a whole.
     */
    private void saveHostToDb(List<Host> hosts) {
        String hostsJson = getGson().toJson(hosts);
        sSharedPreferences.edit().putString(TEST_CENTER_HOSTS, hostsJson).apply();
    }

    /**
     * The "[]" default gives an empty map when nothing was saved, which makes callers fall back to
     * the local asset. If two hosts share a key, the later one wins.
     */
    private Map<String, String> getHostFromDb() {
        List<Host> hosts = getGson().fromJson(sSharedPreferences.getString(TEST_CENTER_HOSTS, "[]"), new TypeToken<List<Host>>() {
        }.getType());
        Map<String, String> hostMap = new HashMap<>();
        for (Host host : hosts) {
            hostMap.put(host.getKey(), host.getValue());
        }
        return hostMap;
    }

    /**
     * Supplied by the app at setup. isDebug chooses between test and product host sources
     * everywhere in this class.
     */
    public interface Config {
        boolean isDebug();

        AppType getAppType();

        String getAppVersion();
    }

    /**
     * Receives the shared map from getHostMap, so its contents change on later calls.
     */
    public interface OnHostPickedListener {
        void onHostPicked(Map<String, String> hostMap);
    }

    /**
     * The key and token are sent with every HostService request. The public constructor lets an
     * app define types beyond the predefined ones.
     */
    public static class AppType {
        public static AppType DFC = new AppType("dafengche", "YOUR_DFC_TOKEN");
        public static AppType CN = new AppType("cheniu", "YOUR_CN_TOKEN");
        public static AppType TGC = new AppType("destiny", "YOUR_TGC_TOKEN");
        public static AppType WB = new AppType("workbench", "YOUR_WB_TOKEN");
        public static AppType POS = new AppType("pos", "YOUR_POS_TOKEN");
        public static AppType MCGJ = new AppType("mcgj", "YOUR_MCGJ_TOKEN");
        public static AppType GUANGHUI = new AppType("guanghui", "YOUR_GUANGHUI_TOKEN");
        public static AppType INFINITI = new AppType("infiniti", "YOUR_INFINITI_TOKEN");
        public static AppType YONGDA = new AppType("yongda", "YOUR_YONGDA_TOKEN");

        private final String mKey;
        private final String mToken;

        public AppType(String key, String token) {
            this.mKey = key;
            this.mToken = token;
        }

        public String getKey() {
            return mKey;
        }

        public String getToken() {
            return mToken;
        }
    }
}
