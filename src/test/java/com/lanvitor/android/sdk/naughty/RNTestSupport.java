package com.lanvitor.android.sdk.naughty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import com.lanvitor.android.sdk.naughty.verdor.BundleServer;

import java.util.function.Supplier;

/**
 * Helpers of the React Native tests, which boot the real App (AppBootRule): App.onCreate starts RN on a worker
 * thread, RNManager's AsyncTasks run on background threads and their results are delivered by idling the main
 * looper.
 */
public final class RNTestSupport {

    /**
     * Waits, without idling the main looper, until App's RN init has asked the bundle server: RNManager is set up
     * and its update task's result is not delivered yet.
     */
    public static void awaitRNInit(BundleServer bundles) throws InterruptedException {
        // Polls 500 times at 20 ms, about 10 s, without touching the main looper.
        for (int i = 0; i < 500 && bundles.getQueries().isEmpty(); i++) Thread.sleep(20);
        // Checks once more after the loop, since the last sleep may have let the query arrive.
        if (bundles.getQueries().isEmpty()) throw new AssertionError("App's RN init did not ask the bundle server");
    }

    /** Runs the main looper until value gives a non-null, non-false answer. */
    public static <T> T waitFor(Supplier<T> value) {
        // 10 s deadline, idling the main looper and then sleeping 20 ms per round.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = value.get();
            // FALSE counts as not ready, so a Boolean check can be waited on. The call then
            // returns Boolean.TRUE.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The root view an RN screen shows (first child of its content frame). */
    public static ReactRootView rootViewOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the first ReactRootView among the children of the content frame, and fails if
        // there is none.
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
}
