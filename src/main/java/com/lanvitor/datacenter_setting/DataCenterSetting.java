/*
 * Fetches remote settings through a Retrofit service, converts the JSON reply into a Configuration
 * and caches it in a process-wide singleton. Callers use getInstance and then a getConfiguration
 * overload; the shorter overloads pass false for flush and for heatmap. The cached value is shared
 * by every caller and reused until a flush or a first fetch replaces it.
 */
package com.lanvitor.datacenter_setting;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datacenter_setting.data.ConfigurationDTO;
import com.lanvitor.datacenter_setting.data.vo.Configuration;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataCenterSetting {

    private ApiService apiService;
    private static DataCenterSetting instance;
    private Configuration configuration;

    /** System property that points the settings host elsewhere (tests: the loopback stand-in). */
    public static final String PROPERTY_BASE_URL = "lanvitor.datacenter.baseUrl";

    /**
     * Read once when the class is initialized, so the system property must be set before the class
     * is first used; changing it later does not move the client.
     */
    private static String BASE_URL = System.getProperty(PROPERTY_BASE_URL, "https://assets.example");

    /**
     * Package-private so outside callers go through getInstance; each construction builds its own
     * OkHttpClient and Retrofit service.
     */
    DataCenterSetting() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .baseUrl(BASE_URL)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The outer null test skips the lock once an instance exists, and the inner test stops two
     * threads that both saw null from each building one.
     */
    public static DataCenterSetting getInstance() {
        if (instance == null) {
            synchronized (DataCenterSetting.class) {
                if (instance == null) {
                    instance = new DataCenterSetting();
                }
            }
        }
        return instance;
    }


    public void getConfiguration(final Callback callback) {
        this.getConfiguration(callback, false);
    }

    public void getConfiguration(final Callback callback, boolean flush) {
        this.getConfiguration(callback, flush, false);
    }

    /**
     * A request is sent when flush is true or nothing is cached yet; otherwise the cached value is
     * handed back at once, on the caller's thread. One cache serves both normal and heatmap
     * requests, so a non-flush call returns whichever result was stored last.
     */
    public void getConfiguration(final Callback callback, boolean flush, boolean isHeatmap) {
        if (flush ||
                configuration == null) {
            // Any build type other than PRE and PROD uses the test endpoint.
            Call<ConfigurationDTO> settings =
                    Sdk.getHostInfo().getBuildType() != BuildType.PRE &&
                            Sdk.getHostInfo().getBuildType() != BuildType.PROD ?
                            apiService.getTestSettings()
                            : apiService.getSettings();

            // Replaces the call chosen above; a Retrofit call sends nothing until it is enqueued,
            // so only the heatmap request goes out.
            if (isHeatmap) {
                settings =
                        Sdk.getHostInfo().getBuildType() != BuildType.PRE &&
                                Sdk.getHostInfo().getBuildType() != BuildType.PROD ?
                                apiService.getHeatMapTestSettings()
                                : apiService.getHeatMapSettings();
            }

            settings.enqueue(new retrofit2.Callback<ConfigurationDTO>() {
                @Override
                public void onResponse(Call<ConfigurationDTO> call, Response<ConfigurationDTO> response) {
                    // An error status or a response with no body leaves body() null, so it is
                    // reported through onFailure.
                    ConfigurationDTO body = response.body();
                    if (body == null) {
                        callback.onFailure(new IllegalStateException(
                                "Settings request returned no body, HTTP " + response.code()));
                        return;
                    }
                    // The cache is written only when a body arrives; a failed or empty response
                    // keeps the previous configuration.
                    configuration = body.transform();
                    callback.onSuccess(configuration);
                }

                @Override
                public void onFailure(Call<ConfigurationDTO> call, Throwable t) {
                    callback.onFailure(t);
                }
            });
        } else {
            callback.onSuccess(configuration);
        }
    }
}
