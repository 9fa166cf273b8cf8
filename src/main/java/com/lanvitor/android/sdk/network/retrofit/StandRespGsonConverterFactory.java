/*
 * A Retrofit Converter.Factory that wraps a GsonConverterFactory built on the given Gson and hands
 * both request and response conversion straight to it. Bodies are therefore converted exactly as
 * that Gson would convert them; this class adds no envelope unwrapping of its own.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the standard response envelope ({"code", "message", "data"}) with the given
 * Gson.
 */
public final class StandRespGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory mDelegate;

    /**
     * Private, so the only way to get an instance is through create.
     */
    private StandRespGsonConverterFactory(Gson gson) {
        mDelegate = GsonConverterFactory.create(gson);
    }

    public static StandRespGsonConverterFactory create(Gson gson) {
        return new StandRespGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Uses the Gson adapter for the full declared type; no code here strips a code or message
        // wrapper.
        return mDelegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mDelegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
