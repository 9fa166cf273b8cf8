/*
 * Starts one camera plugin session for a route call and delivers its outcome through
 * Router.invokeCallback under the caller's request code. startCamera picks the plugin from plug
 * and hands it the map stored under that plugin's name. On a successful result with a
 * resultProtocol, it parses that protocol, merges the result into the target's parameters and
 * routes there, passing that route's answer back instead.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route Kirin: opens the first registered plugin named in plug[] with its own parameters
 * (e.g. VIN[resultProtocol]=...). The plugin's result goes to its resultProtocol route when one
 * is given (that route's answer is returned), else straight back to the caller.
 */
public class CameraPluginCenter {

    public static void startCamera(final Context context, final int requestCode, Map<String, Object> params) {
        Object plugParam = params.get("plug");
        // plug may be a list, a single value or absent; all three become a list so the loop below
        // handles them alike.
        List<?> plugs = plugParam instanceof List ? (List<?>) plugParam
                : plugParam == null ? Collections.emptyList() : Collections.singletonList(plugParam);
        String name = null;
        CameraPluginFactory factory = null;
        // The first listed name with a registered factory wins; e.g. plug ["VIN", "idCard"] with
        // only idCard registered opens idCard.
        for (Object plug : plugs) {
            factory = CameraPluginRegistry.get(String.valueOf(plug));
            if (factory != null) {
                name = String.valueOf(plug);
                break;
            }
        }
        if (factory == null) {
            Map<String, Object> result = new HashMap<>();
            result.put("success", false);
            // The failure names the first requested plugin, or null when plug was empty.
            result.put("plug", plugs.isEmpty() ? null : String.valueOf(plugs.get(0)));
            result.put("message", "camera plugin not registered");
            Router.invokeCallback(requestCode, result);
            return;
        }
        Map<String, Object> pluginParams = params.get(name) instanceof Map
                ? (Map<String, Object>) params.get(name) : new HashMap<String, Object>();
        final Object resultProtocol = pluginParams.get("resultProtocol");
        factory.create().start(context, pluginParams, result -> {
            // Only a successful result is forwarded to the resultProtocol route; a failure returns
            // directly even when one is set.
            if (resultProtocol == null || TextUtils.isEmpty(resultProtocol.toString())
                    || !Boolean.TRUE.equals(result.get("success"))) {
                Router.invokeCallback(requestCode, result);
                return;
            }
            try {
                RouteIntent target = Router.getProtocolParser().parse(resultProtocol.toString())[0];
                // Result keys are put after the target's own parameters, so on a clash the
                // plugin's success, plug and data values win.
                Map<String, Object> targetParams = new HashMap<>(target.isRawParams()
                        ? QueryString.parse(target.getRawParams(), true) : target.getParams());
                targetParams.putAll(result);
                Router.parse(RouteIntent.createWithParams(target.getModuleName(), target.getMethodName(), targetParams))
                        .call(context, answer -> Router.invokeCallback(requestCode, answer));
            } catch (Exception e) {
                // Any parse or routing error falls back to returning the plugin's own result.
                Router.invokeCallback(requestCode, result);
            }
        });
    }

    /** Same session as startCamera (the "open.present" form of the route). */
    public static void openPresent(Context context, int requestCode, Map<String, Object> params) {
        startCamera(context, requestCode, params);
    }
}
