package com.lanvitor.android.sdk.naughty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.verdor.Api;
import com.lanvitor.android.sdk.naughty.verdor.BundleServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Starts RNManager the way App.initReactNative does, against the bundle server stand-in on loopback.
 * Robolectric keeps static fields between tests, so the process-wide state of RNManager and
 * UpdaterContext is cleared first; AsyncTasks run on the calling thread and their results are
 * delivered by idling the main looper.
 */
public final class RNTestSupport {

    /** What App's interface does (Router.invokeCallback, env 0), plus a record of lifecycle calls. */
    public static class AppInterface extends RNManager.Interface {
        public final List<String> lifeCycles = new ArrayList<>();

        @Override
        public Map<String, Object> getConstants() {
            Map<String, Object> constants = new HashMap<>();
            constants.put("env", 0);
            return constants;
        }

        @Override
        public void handleData(int type, Map<String, Object> data) {
            Router.invokeCallback(type, data);
        }

        @Override
        public void handleLifeCycle(Activity activity, String type, Map<String, Object> data) {
            lifeCycles.add(activity.getClass().getSimpleName() + " " + type + " " + data);
        }
    }

    public static AppInterface startRN(BundleServer server) throws Exception {
        AppInterface anInterface = initRN(server);
        idle();
        return anInterface;
    }

    /** RNManager.init with the update task's result not yet delivered (the main looper not idled). */
    public static AppInterface initRN(BundleServer server) throws Exception {
        setStatic(RNManager.class, "sHasInit", false);
        setStatic(RNManager.class, "sInstance", null);
        setStatic(RNManager.class, "sFetchUploadTask", null);
        setStatic(RNManager.class, "sCount", 0);
        setStatic(RNManager.class, "sActivityRecords", new LinkedList<>());
        setStatic(UpdaterContext.class, "instance", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Api.HOST_BUNDLE = server.getCheckUrl();
        AppInterface anInterface = new AppInterface();
        RNManager.setRouterInterface(new RNManager.RouterInterface() {
            @Override
            public void handleData(String modulerName, String paramsStr) {
            }

            @Override
            public void onComplete() {
            }
        });
        RNManager.init(RuntimeEnvironment.getApplication(), false, anInterface);
        return anInterface;
    }

    /** The root view an RN screen shows (first child of its content frame). */
    public static ReactRootView rootViewOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ReactRootView) return (ReactRootView) content.getChildAt(i);
        }
        throw new AssertionError("no ReactRootView in " + activity);
    }

    /** The React context of an RN screen: how the tests play the JS side. */
    public static ReactContext reactContextOf(Activity activity) {
        return rootViewOf(activity).getReactInstanceManager().getCurrentReactContext();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
