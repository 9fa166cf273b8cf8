package com.renrarix.saas;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.MediaTestSupport;
import com.lanvitor.android.sdk.media.ui.camera.TakePicConfig;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.verdor.Api;
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;
import com.lanvitor.android.webview.TowerConfig;
import com.renrarix.saas.app.App;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

import stubserver.OssStsServer;
import stubserver.RecognizeServer;

/**
 * Boots the real App (the manifest's application) for one test against the loopback stand-ins: the gateway
 * (CacheUtil.HOST_API, its OSS policy handing out the OSS stand-in's credentials), OSS (CacheUtil.HOST_OSS), the
 * recognizer (CacheUtil.HOST_RECOGNIZE) and the React Native bundle server (Api.HOST_BUNDLE).
 * The test class needs {@code @LazyApplication(LazyApplication.LazyLoad.ON)} (so the hosts are set before
 * App.onCreate runs) and {@code @Config(shadows = ShadowAssetList.class)} (RNManager.init lists the assets).
 * Robolectric keeps static fields between tests of one JVM while a process boots App once, so the statics
 * App.onCreate sets only once (the default Tower, RNManager's state, the router's interceptors) are reset first.
 * Android always has a default uncaught-exception handler (App wraps it); a JVM has none, so the rule puts one
 * that prints the exception, as a device's log would show it.
 */
public class AppBootRule extends ExternalResource {
    public GatewayServer gateway;
    public BundleServer bundles;
    public OssStsServer oss;
    public RecognizeServer recognizer;
    public App app;

    @Override
    protected void before() throws Throwable {
        // Statics are reset before anything starts, so this boot's App.onCreate sees a clean
        // state.
        resetStatics();
        gateway = new GatewayServer().start();
        bundles = new BundleServer();
        // The OSS server takes its bucket from CacheUtil, and the gateway is linked to it so its
        // OSS policy hands out that server's credentials.
        oss = new OssStsServer(CacheUtil.INSTANCE.getOSS_BUCKET());
        gateway.oss = oss;
        recognizer = new RecognizeServer();
        // The hosts must be set before getApplication, because App is created lazily there and
        // reads them while booting.
        CacheUtil.INSTANCE.setHOST_API(gateway.url());
        CacheUtil.INSTANCE.setHOST_OSS(oss.baseUrl());
        CacheUtil.INSTANCE.setHOST_RECOGNIZE(recognizer.baseUrl());
        Api.HOST_BUNDLE = bundles.getCheckUrl();
        beforeBoot();
        // This call creates App and runs App.onCreate.
        app = (App) RuntimeEnvironment.getApplication();
        installProviders();
    }

    /** Runs once the stand-ins are up and the hosts set, right before App boots (e.g. what the bundle server has). */
    protected void beforeBoot() {
    }

    /**
     * Android creates the manifest's content providers when the process starts (blankj's UtilsFileProvider
     * runs Utils.init(app) there); Robolectric creates none, so they are created here, right after the boot.
     */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // Each provider is created with its manifest ProviderInfo. Class.forName throws if a
            // listed class is missing from the test classpath.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    @Override
    protected void after() {
        gateway.stop();
        bundles.stop();
        oss.stop();
        recognizer.stop();
    }

    private static final Thread.UncaughtExceptionHandler PLATFORM_HANDLER = (thread, e) -> {
        System.err.println("FATAL EXCEPTION: " + thread.getName());
        e.printStackTrace();
    };

    private static void resetStatics() throws Exception {
        // The handler is installed on every boot, since App wraps whatever default it finds.
        Thread.setDefaultUncaughtExceptionHandler(PLATFORM_HANDLER);
        setStatic(TowerConfig.class, "defaultInstance", null);
        setStatic(RNManager.class, "sHasInit", false);
        setStatic(RNManager.class, "sInstance", null);
        setStatic(RNManager.class, "sFetchUploadTask", null);
        setStatic(RNManager.class, "sCount", 0);
        setStatic(RNManager.class, "sActivityRecords", new LinkedList<>());
        setStatic(UpdaterContext.class, "instance", null);
        // Zero sizes and a null callback clear the session.
        TakePicConfig.getInstance().disposableConfig(0, 0, null); // a camera session an earlier test left open
        MediaTestSupport.forgetFileProviderRoots();
        // The list is copied first because removing while iterating the live list would fail.
        for (ParseInterceptor interceptor : new ArrayList<>(Router.getParseInterceptorList())) {
            Router.removeParseInterceptor(interceptor);
        }
    }

    /**
     * Only fields declared by that exact class are found, not inherited ones. The null receiver
     * marks the field as static.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
