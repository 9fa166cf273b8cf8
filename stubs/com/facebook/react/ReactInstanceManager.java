// Stand-in for React Native's com.facebook.react.ReactInstanceManager (React Native can't run on a
// JVM): "loads" the bundle file (reads its text), makes the React context with the packages' native
// modules, and passes the host activity's resume/pause/destroy to that context.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final @Nullable String mJSBundleFile;
    private final boolean mUseDeveloperSupport;
    private @Nullable ReactApplicationContext mCurrentReactContext;
    private @Nullable String mBundleText;

    ReactInstanceManager(Application application, List<ReactPackage> packages, @Nullable String jsBundleFile,
                         boolean useDeveloperSupport) {
        mApplication = application;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        mUseDeveloperSupport = useDeveloperSupport;
    }

    /** Creates the context on first use: reads the bundle and registers every package's modules. */
    ReactApplicationContext createReactContextIfNeeded() {
        if (mCurrentReactContext == null) {
            if (mJSBundleFile != null) {
                try {
                    // Only reads the file as UTF-8 text on the calling thread, while React Native
                    // runs the bundle on a background thread.
                    mBundleText = new String(Files.readAllBytes(new File(mJSBundleFile).toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    mBundleText = null;
                }
            }
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                context.registerNativeModules(reactPackage.createNativeModules(context));
            }
            mCurrentReactContext = context;
        }
        return mCurrentReactContext;
    }

    /** The text of the bundle the context runs (null when there was no readable bundle file). */
    public @Nullable String getLoadedBundle() {
        return mBundleText;
    }

    public boolean getUseDeveloperSupport() {
        return mUseDeveloperSupport;
    }

    public @Nullable ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) mCurrentReactContext.onHostResume(activity);
    }

    /**
     * The activity is ignored here, while React Native checks that it is the current one.
     */
    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null) mCurrentReactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null) mCurrentReactContext.onHostDestroy();
    }
}
