package com.lanvitor.datacenter_setting;

import com.lanvitor.datacenter_setting.data.ConfigurationDTO;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The settings documents of the data center, one per build kind (release or test) and one pair
 * for the heat map.
 */
interface ApiService {
    /**
     * Paths are relative to the Retrofit base URL; each method returns a new Call that has not
     * been executed yet.
     */
    @GET("datacenter/settings.json")
    Call<ConfigurationDTO> getSettings();

    @GET("datacenter/settings-test.json")
    Call<ConfigurationDTO> getTestSettings();

    @GET("datacenter/heatmap.json")
    Call<ConfigurationDTO> getHeatMapSettings();

    @GET("datacenter/heatmap-test.json")
    Call<ConfigurationDTO> getHeatMapTestSettings();
}
