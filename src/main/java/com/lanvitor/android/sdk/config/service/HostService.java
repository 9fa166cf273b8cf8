package com.lanvitor.android.sdk.config.service;

import com.lanvitor.android.sdk.config.model.Env;
import com.lanvitor.android.sdk.config.model.Host;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Config centre API: the environments of an app, and the host table of one environment.
 */
public interface HostService {
    /**
     * Both calls pass appKey and token as query parameters.
     */
    @GET("config/envs")
    Call<BaseResponse<List<Env>>> getEnvs(@Query("appKey") String key, @Query("token") String token);

    /**
     * getHosts also selects the environment through envId.
     */
    @GET("config/hosts")
    Call<BaseResponse<List<Host>>> getHosts(@Query("appKey") String key, @Query("token") String token,
                                            @Query("envId") String envId);
}
