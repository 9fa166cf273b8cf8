/*
 * Exercises GlobalPool, a registry of objects keyed by type inside named groups, and
 * GroundDetectUtil, which tracks whether any activity is started. The registry test fills group
 * "core-test" with a plain object, a lazily built TypeFactory entry for a generic type and an
 * anonymous Runnable. It looks them up by Class, Type or TypeFactory, then removes one entry and
 * deletes the group. The ground test starts two activities, stops them in turn, and checks the
 * foreground activity and the listener's events.
 */
package com.lanvitor.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The typed global registry (GlobalPool with TypeFactory) and foreground detection (GroundDetectUtil). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalPoolTest {

    @Test
    public void registryStoresByTypeAndCreatesLazily() {
        GlobalPool pool = GlobalPool.group("core-test");
        try {
            Gson gson = new Gson();
            // put returns the entry previously stored for that type, which is null because the
            // group starts empty.
            assertNull(pool.put(gson));
            assertSame(gson, GlobalPool.group("core-test").get(Gson.class));

            // A one-element array so the lambda can increment a counter it captures.
            final int[] made = {0};
            // The entry is keyed by the full generic type List<String>; its supplier has not run
            // yet, as the next assertion shows.
            pool.put(TypeFactory.get(new TypeToken<List<String>>() {}.getType(), () -> {
                made[0]++;
                return new ArrayList<String>();
            }));
            assertEquals("created on first get only", 0, made[0]);
            // Looked up with a type built elsewhere (an anonymous TypeFactory): same type, same entry.
            List<String> list = pool.get(new TypeFactory<List<String>>() {});
            // The second lookup returns the same instance and made stays at 1, so the supplier
            // runs once and its result is kept.
            assertSame(list, pool.get(new TypeToken<List<String>>() {}.getType()));
            assertEquals(1, made[0]);
            assertNull("List<Integer> is another type", pool.get(new TypeToken<List<Integer>>() {}.getType()));

            // An anonymous object is filed under its superclass, or its interface when that is Object.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                }
            };
            pool.put(r);
            assertSame(r, pool.get(Runnable.class));

            // remove hands back the object it took out.
            assertSame(gson, pool.remove(Gson.class));
            assertNull(pool.get(Gson.class));
            // The returned list includes the List the factory built.
            List<Object> created = pool.deleteGroup();
            assertTrue(created.contains(list));
            assertNotSame(pool, GlobalPool.group("core-test"));
            assertNull(GlobalPool.group("core-test").get(Runnable.class));
        } finally {
            // Runs in finally so a failed assertion still leaves no "core-test" group behind for
            // other tests.
            GlobalPool.group("core-test").deleteGroup();
        }
    }

    @Test
    public void groundDetectionFollowsStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        GroundDetectUtil.OnGroundChangedListener listener =
                (background, activity) -> events.add((background ? "background " : "foreground ") + activity.getClass().getSimpleName());
        // The listener is registered on the application; the finally block removes it so it stops
        // recording after this test.
        GroundDetectUtil.init(app, listener);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start().resume();
            assertEquals(first.get(), GroundDetectUtil.getForeActivity());
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start().resume();
            // With the second activity already resumed, stopping the first leaves the app in the
            // foreground and fires no event.
            first.pause().stop();
            assertEquals(second.get(), GroundDetectUtil.getForeActivity());
            assertEquals(false, GroundDetectUtil.isInBackground());
            // The last started activity stops, so the app counts as backgrounded and no foreground
            // activity remains.
            second.pause().stop();
            assertTrue(GroundDetectUtil.isInBackground());
            assertNull(GroundDetectUtil.getForeActivity());
            // Two activities yield exactly one foreground and one background event, because only
            // the first start and the last stop change the state.
            assertEquals("[foreground Activity, background Activity]", events.toString());
        } finally {
            GroundDetectUtil.removeListener(listener);
        }
    }
}
