// Stand-in for the Umeng push SDK (a push service, not served): register() gives this install a device token
// (made once and kept in the app's preferences) and reports it on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent sInstance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            UMGlobalContext.setAppContext(context);
            sInstance = new PushAgent(UMGlobalContext.getAppContext());
        }
        return sInstance;
    }

    public void onAppStart() {
        // the real SDK reports the start to its servers; there is no server here
    }

    public void register(final UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            // Registration always succeeds here and onFailure is never called. The real Umeng SDK
            // reports a failed registration through onFailure.
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
        }
    }

    /** The device token once register() has run; "" before. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
