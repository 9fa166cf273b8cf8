package com.lanvitor.android.sdk.net;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request sent by NetWorkUtil.sendEventData: it builds its Request and gets the answer. A
 * failure counts towards NetWorkUtil's failure limit; subclasses call super.onFailure.
 *
 * @param <T> the kind of body the request carries
 */
public abstract class BaseSendImp<T> {

    public abstract Request makeRequest();

    /**
     * call is null when NetWorkUtil has paused sending. An override that skips super leaves the
     * failure uncounted.
     */
    public void onFailure(Call call, Throwable e) {
        NetWorkUtil.onSendFailure();
    }

    public abstract void onResponse(Call call, Response response);
}
