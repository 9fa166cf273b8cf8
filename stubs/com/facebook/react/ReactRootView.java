// Stand-in for React Native's com.facebook.react.ReactRootView (React Native can't run on a JVM):
// records the component name and launch props it was started with; once the bundle is loaded it
// "renders" the component as one plain text view naming it, added on the next main-loop turn as a
// JS render would be.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.annotation.Nullable;

public class ReactRootView extends FrameLayout {

    private @Nullable String mJSModuleName;
    private @Nullable Bundle mAppProperties;
    private @Nullable ReactInstanceManager mReactInstanceManager;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      @Nullable Bundle initialProperties) {
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        mReactInstanceManager = reactInstanceManager;
        reactInstanceManager.createReactContextIfNeeded();
        if (reactInstanceManager.getLoadedBundle() == null && !reactInstanceManager.getUseDeveloperSupport()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mJSModuleName == null) return;
                TextView component = new TextView(getContext());
                component.setText(mJSModuleName);
                addView(component);
            }
        });
    }

    public void unmountReactApplication() {
        mJSModuleName = null;
        removeAllViews();
    }

    public @Nullable ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public @Nullable String getJSModuleName() {
        return mJSModuleName;
    }

    public @Nullable Bundle getAppProperties() {
        return mAppProperties;
    }
}
