/*
 * Hands the stored user's identity and token to a web page through a bridge callback. The callback
 * first checks that the current page and the activity's URL share a host, then fills a map from
 * the stored user and returns it through the tower. With neither a user nor a token, it routes to
 * an exit handler and returns no result.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.basic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.brace.sdk.bracespf.BraceSpf;
import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.user.UserBridge;
import com.lanvitor.fengche.model.login.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserBridgeImpl implements UserBridge {
    /**
     * Must be a CloudWebviewActivity, because the callback casts it to one when it runs.
     */
    private final Context mContext;

    public UserBridgeImpl(Context context) {
        mContext = context;
    }

    @Override
    public com.lanvitor.android.webview.helper.Callback<Map<Object, Object>> bridgeCallback() {
        return new com.lanvitor.android.webview.helper.Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // The user and token go only to a page on the host that the activity opened, not
                // to one that navigation reached.
                CloudWebviewActivity activity = (CloudWebviewActivity) mContext;
                String pageUrl = activity.getPageUrl();
                // A null page URL also returns early, so the page gets no result at all.
                if (pageUrl == null || !TextUtils.equals(Uri.parse(activity.getUrl()).getHost(), Uri.parse(pageUrl).getHost())) {
                    return;
                }
                Map<Object, Object> map = new ArrayMap<>();
                User user = BraceSpf.getInstance().getUser();
                // A non-nil user gets the profile fields plus the token; a nil user that still
                // holds a token gets only the token and resource entries.
                if (!user.isNil()) {
                    map.put("userId", user.getId());
                    map.put("mobile", user.getLoginName());
                    map.put("displayName", user.getNickName());
                    map.put("merchantName", user.getStoreName());
                    setData(map, user);
                    tower.setResult(map);

                } else if (user.getToken() != null) {
                    setData(map, user);
                    tower.setResult(map);

                } else {
                    // exit all page
                    Router.start(mContext, "renrarix://handle/exitFCAccount");
                }
            }
        };
    }

    /**
     * Puts the token first, so a resource key named "token" overwrites it.
     */
    private void setData(Map<Object, Object> map, User user) {
        map.put("token", user.getToken());

        // Only the first string in the copied resource list is parsed, as a JSON object. Each of
        // its top-level keys becomes an entry in the result map.
        if (!user.getResources().isEmpty()) {
            List<String> resourceList = new ArrayList<>(user.getResources());
            LinkedTreeMap<String, Object> resourceMap = new Gson().fromJson(resourceList.get(0), LinkedTreeMap.class);
            for (String key : resourceMap.keySet()) {
                map.put(key, resourceMap.get(key));
            }
        }
    }
}
