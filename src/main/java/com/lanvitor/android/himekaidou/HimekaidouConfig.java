/*
 * Immutable upload settings built through the nested Builder. They hold the STS server URL, the
 * bucket name used in the signed resource, the region, the base URL that objects are put under,
 * and the HTTP client that both upload requests share.
 */
package com.lanvitor.android.himekaidou;

import okhttp3.OkHttpClient;

/**
 * Settings of the OSS upload client: the STS server that hands out temporary credentials, the
 * bucket and region the objects go to, and the base URL objects are uploaded to and served from.
 */
public class HimekaidouConfig {
    private final String stsServer;
    private final String bucketName;
    private final String region;
    private final String baseUrl;
    private final OkHttpClient okHttpClient;

    private HimekaidouConfig(Builder builder) {
        stsServer = builder.stsServer;
        bucketName = builder.bucketName;
        region = builder.region;
        baseUrl = builder.baseUrl;
        // When the builder has no client, each config makes its own OkHttpClient, so configs share
        // a connection pool only if one is passed in.
        okHttpClient = builder.okHttpClient == null ? new OkHttpClient() : builder.okHttpClient;
    }

    public String getStsServer() {
        return stsServer;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Object URLs are this base joined to the key by exactly one slash.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Setters return the builder for chaining. build() copies the values without checks, so an
     * unset STS server or base URL fails only when an upload uses it.
     */
    public static class Builder {
        private String stsServer;
        private String bucketName;
        private String region;
        private String baseUrl;
        private OkHttpClient okHttpClient;

        public Builder setStsServer(String stsServer) {
            this.stsServer = stsServer;
            return this;
        }

        public Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public HimekaidouConfig build() {
            return new HimekaidouConfig(this);
        }
    }
}
