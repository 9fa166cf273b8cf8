/*
 * Posts a form to the heat-map API server and reports the outcome through a Callback. getInstance
 * builds the form body, makeRequest builds the POST request, and onResponse or onFailure turn the
 * result into onSuccess or onFailure calls on that Callback.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeatMapGetImp extends BaseSendImp<RequestBody> {
    private static final String TAG = "NetReq-HM-GetImpl";

    private String mUrl;
    private RequestBody mBody;
    private Callback<HeatMapModel> mCallback;
    private String reqID;


    /**
     * Failure codes: CODE_NET for transport errors, CODE_PARSE when reading or decoding the body
     * fails, otherwise the HTTP status code of an unsuccessful response.
     */
    public interface Callback<T> {
        int CODE_NET = -1;
        int CODE_PARSE = -2;

        void onSuccess(T data);

        void onFailure(int code, Throwable e);
    }

    /**
     * 获取实例
     */
    public static HeatMapGetImp getInstance(Callback<HeatMapModel> callback, String pageId, String phone, String userType, String startTime, String endTime) {
        // Null arguments are sent as empty strings, so every field is present in the form.
        RequestBody body = new FormBody.Builder()
                .add("pageId", pageId == null ? "" : pageId)
                .add("os", "Android")
                .add("phone", phone == null ? "" : phone)
                .add("userType", userType == null ? "" : userType)
                .add("start", startTime == null ? "" : startTime)
                .add("end", endTime == null ? "" : endTime)
                .build();

        Logger.d(TAG, "PageId=" + pageId + ",Phone=" + phone + ",UserType=" + userType +
                ",Start=" + startTime + ",End=" + endTime);
        return new HeatMapGetImp(callback, HeatMapApi.getApiServerUrl(), body);
    }


    private HeatMapGetImp(Callback<HeatMapModel> callback, String url, RequestBody body) {
        this.mUrl = url;
        this.mBody = body;
        this.mCallback = callback;
    }

    @Override
    public Request makeRequest() {
        Request request = new Request.Builder().post(mBody).url(mUrl).build();
        // reqID is computed only at debug level 2, as the request's hash code plus the MD5 of the
        // URL, and tags the request, response and failure log lines of one request; at other
        // levels it is not set.
        if (Logger.getDebugLevel() == 2) {
            reqID = request.hashCode() + "/" + md5(mUrl);
            Logger.d(TAG, "Req before -> " + reqID);
        }
        return request;
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        super.onFailure(call, e);
        if (Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onFailure -> " + reqID);
        }
        mCallback.onFailure(Callback.CODE_NET, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (Logger.getDebugLevel() == 2) {
            Logger.d(TAG, "Req onResponse(" + response.code() + ") -> " + reqID);
        }
        if (response.isSuccessful()) {
            try {
                // Any exception from reading the body or from Gson, including one thrown inside
                // onSuccess, lands in the catch and is reported as CODE_PARSE.
                String result = response.body().string();
                HeatMapModel dataModel = new Gson().fromJson(result, HeatMapModel.class);
                mCallback.onSuccess(dataModel);
            } catch (Exception e) {
                mCallback.onFailure(Callback.CODE_PARSE, e);
            }
        } else {
            // An unsuccessful response reports its HTTP code with a null Throwable.
            mCallback.onFailure(response.code(), null);
        }
    }

    /**
     * Hex-encodes the MD5 of the UTF-8 URL as 32 lowercase characters; any exception yields null.
     */
    private static String md5(String url) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(url.getBytes(Charset.forName("UTF-8")));
            byte b[] = md5.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Bytes are signed, so -1 becomes 255, and values below 16 get a leading zero,
                // e.g. 10 gives 0a.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sBuilder.append("0");
                sBuilder.append(Integer.toHexString(i));
            }
            return sBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
