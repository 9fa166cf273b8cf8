/*
 * Opens the React Native screen: it stores the component name, props and callback id on the shared
 * RNManager instance, routes a log entry describing them, then starts RenrarixReactActivity
 * through RNManager.
 */
package com.renrarix.saas.rn;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.Map;

public class ReactNativeReceiver {
    public static void startReactNativeActivity(Context context, int callbackId, String moduleName, Map<String, Object> props) {
        RNManager rnManager = RNManager.getInstance();
        rnManager.setComponentName(moduleName);
        rnManager.setProps(props);
        rnManager.setCallBackId(callbackId);
        Router.start(context, "renrarix://log/BTLog?tag=Info&module=RN&msg=" +
                "ModuleName: "+ moduleName+ " " +
                "Props: "+ props+ " " + "CallbackId: " + callbackId);
        rnManager.startActivity(context, RenrarixReactActivity.newIntent(context));
    }
}
