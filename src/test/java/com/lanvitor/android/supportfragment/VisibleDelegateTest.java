/*
 * Drives SupportFragment visibility callbacks inside a Robolectric FragmentActivity and checks the
 * order of events in two places: per fragment, and through globally registered
 * SupportLifecycleCallbacks. Page writes each callback into the static EVENTS list under its
 * fragment tag. An anonymous callback object writes the same events into a local list with the
 * words in the other order. The single test adds two pages, swaps which one is hidden, takes the
 * activity through pause/stop/start/resume, then shows the hidden page again, comparing both logs
 * after each step.
 */
package com.lanvitor.android.supportfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** SupportFragment's visibility lifecycle: lazy init once, then visible / invisible on show, hide, pause and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisibleDelegateTest {
    /**
     * Static, so one list is shared by every Page and outlives a test run; entries read "<tag>
     * <event>", with the tag given when the fragment is added.
     */
    static final List<String> EVENTS = new ArrayList<>();

    public static class Page extends SupportFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare FrameLayout gives the fragment a view without needing a layout resource.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            EVENTS.add(getTag() + " lazy");
        }

        @Override
        public void onSupportVisible() {
            EVENTS.add(getTag() + " visible");
        }

        @Override
        public void onSupportInvisible() {
            EVENTS.add(getTag() + " invisible");
        }
    }

    @Test
    public void visibilityFollowsShowHidePauseResume() {
        // Cleared first because the exact-string assertions below would fail on entries left in
        // the static list.
        EVENTS.clear();
        List<String> global = new ArrayList<>();
        // Logs "<event> <tag>", the reverse of Page's order, so the last assertion can tell the
        // global feed from the per-fragment one.
        SupportLifecycleCallbacks cb = new SupportLifecycleCallbacks() {
            @Override
            public void onLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
                global.add("lazy " + fragment.getTag());
            }

            @Override
            public void onSupportVisible(SupportFragment fragment) {
                global.add("visible " + fragment.getTag());
            }

            @Override
            public void onSupportInvisible(SupportFragment fragment) {
                global.add("invisible " + fragment.getTag());
            }
        };
        // Registration is static on SupportLifecycleDelegate, so the finally block must unregister
        // it or it would keep logging in later tests.
        SupportLifecycleDelegate.registerSupportLifecycleCallbacks(cb);
        try {
            // setup() takes the activity through resume, so fragments are added to an already
            // resumed activity.
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            Page a = new Page();
            Page b = new Page();
            // commitNow applies the transaction synchronously, so the assertions right after see
            // its result; B is hidden in the same transaction that adds it, so it gets no lazy
            // init yet.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, a, "A").add(android.R.id.content, b, "B").hide(b).commitNow();
            assertTrue(a.isSupportVisible());
            assertFalse(b.isSupportVisible());
            assertEquals("[A lazy, A visible]", EVENTS.toString());

            // The swap yields A invisible first, then B's deferred lazy init followed by B
            // visible.
            activity.getSupportFragmentManager().beginTransaction().hide(a).show(b).commitNow();
            assertEquals("[A lazy, A visible, A invisible, B lazy, B visible]", EVENTS.toString());

            // Reset so the next check covers only the pause/resume cycle.
            EVENTS.clear();
            // Stopping the activity makes the visible page B invisible, while the hidden page A
            // logs nothing.
            controller.pause().stop();
            assertFalse(b.isSupportVisible());
            controller.start().resume();
            assertTrue(b.isSupportVisible());
            assertFalse("a hidden page stays invisible", a.isSupportVisible());
            assertEquals("[B invisible, B visible]", EVENTS.toString());

            // A was lazily initialised earlier, so showing it adds only "A visible" and no second
            // "A lazy".
            activity.getSupportFragmentManager().beginTransaction().show(a).commitNow();
            assertEquals("lazy init runs once", "[B invisible, B visible, A visible]", EVENTS.toString());
            // The global list is never cleared, so it holds every event from the whole test,
            // including those before EVENTS was reset.
            assertEquals("[lazy A, visible A, invisible A, lazy B, visible B, invisible B, visible B, visible A]", global.toString());
        } finally {
            SupportLifecycleDelegate.unregisterSupportLifecycleCallbacks(cb);
        }
    }
}
