package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.app.Activity;
import android.app.Fragment;
import android.os.IBinder;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps track of the windows that hold wrapped views (activity pages, dialogs, popup windows), of
 * the activity lifecycle and of list scrolling, so the heat map can tell what is on screen. Window
 * roots are kept in the order their first wrapper was attached. Main thread only.
 */
public class WrapperLayoutManager {
    private static final WrapperLayoutManager INSTANCE = new WrapperLayoutManager();

    private final List<WeakReference<View>> mWrappers = new ArrayList<>();
    private final List<WeakReference<View>> mRoots = new ArrayList<>();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();
    private final List<WeakReference<Activity>> mUnPaused = new ArrayList<>();
    private WeakReference<Activity> mCurrentActivity;
    private final Map<AbsListView, SparseIntArray> mItemHeights = new WeakHashMap<>();

    public static WrapperLayoutManager getInstance() {
        return INSTANCE;
    }

    public static String getKey(androidx.fragment.app.Fragment fragment) {
        return fragment.getClass().getName() + "#" + fragment.getTag() + "#" + fragment.getId();
    }

    public static String getKey(Fragment fragment) {
        return fragment.getClass().getName() + "#" + fragment.getTag() + "#" + fragment.getId();
    }

    // region lifecycle

    public void onActivityStarted(Activity activity) {
        if (find(mActivities, activity) == null) {
            mActivities.add(new WeakReference<>(activity));
        }
    }

    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        if (find(mUnPaused, activity) == null) {
            mUnPaused.add(new WeakReference<>(activity));
        }
    }

    public void onActivityPaused(Activity activity) {
        WeakReference<Activity> ref = find(mUnPaused, activity);
        if (ref != null) {
            mUnPaused.remove(ref);
        }
    }

    public void onActivityStopped(Activity activity) {
        // the page stays known: its window (and views) live until it is destroyed
    }

    public List<Activity> getUnPausedActivity() {
        return alive(mUnPaused);
    }

    // endregion

    // region wrappers and windows

    public void onAttachedToWindow(View wrapper) {
        mWrappers.add(new WeakReference<>(wrapper));
        View root = wrapper.getRootView();
        if (find(mRoots, root) == null) {
            mRoots.add(new WeakReference<>(root));
        }
    }

    public void onDetachedFromWindow(View wrapper) {
        WeakReference<View> ref = find(mWrappers, wrapper);
        if (ref != null) {
            mWrappers.remove(ref);
        }
        View root = wrapper.getRootView();
        for (View other : alive(mWrappers)) {
            if (other.isAttachedToWindow() && other.getRootView() == root) {
                return;
            }
        }
        WeakReference<View> rootRef = find(mRoots, root);
        if (rootRef != null) {
            mRoots.remove(rootRef);
        }
    }

    /**
     * Window roots that still hold an attached wrapper, oldest first.
     */
    public List<View> getUnDetachedDecor() {
        List<View> roots = new ArrayList<>();
        for (View root : alive(mRoots)) {
            if (root.isAttachedToWindow()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Decor of the page resumed last. */
    public View getCurrentActivityView() {
        Activity activity = mCurrentActivity == null ? null : mCurrentActivity.get();
        return activity == null ? null : activity.getWindow().peekDecorView();
    }

    /** Newest page window that holds wrapped views. */
    public View getCurrentActivityViewEx() {
        return last(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, false, null);
    }

    /** Newest page window with wrapped views whose page is not paused. */
    public View getCurrentActivityViewEx2() {
        List<View> roots = getUnDetachedDecor();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            Activity activity = activityOf(root);
            if (typeOf(root) == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && activity != null && find(mUnPaused, activity) != null) {
                return root;
            }
        }
        return null;
    }

    /** The page the user looks at: the unpaused one, else the newest one (e.g. behind a dialog page). */
    public View getCurrentActivityViewEx3() {
        View view = getCurrentActivityViewEx2();
        return view != null ? view : getCurrentActivityViewEx();
    }

    public Activity getCurrentActivityEx3() {
        View root = getCurrentActivityViewEx3();
        return root == null ? null : activityOf(root);
    }

    /** Newest dialog window with wrapped views. */
    public View getCurrentDialog() {
        return last(WindowManager.LayoutParams.TYPE_APPLICATION, false, null);
    }

    /** Newest dialog window with wrapped views that is showing. */
    public View getCurrentDialogEx() {
        return last(WindowManager.LayoutParams.TYPE_APPLICATION, true, null);
    }

    /** Newest showing dialog opened on the current page. */
    public View getCurrentDialogEx2() {
        return last(WindowManager.LayoutParams.TYPE_APPLICATION, true, getCurrentActivityViewEx3());
    }

    /** Newest showing popup window opened on the current page. */
    public View getCurrentPopWindow() {
        return last(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, true, getCurrentActivityViewEx3());
    }

    // endregion

    // region list scroll

    /**
     * Remembers the height of each visible item, so the list's scroll offset can be summed up.
     */
    public void onListViewScroll(AbsListView listView) {
        SparseIntArray heights = mItemHeights.get(listView);
        if (heights == null) {
            heights = new SparseIntArray();
            mItemHeights.put(listView, heights);
        }
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            heights.put(first + i, listView.getChildAt(i).getHeight());
        }
    }

    /**
     * Pixels the list content is scrolled by: the heights of the items above the first visible
     * one (as last seen) plus how far that one is pushed out at the top.
     */
    public int getListViewScrollY(AbsListView listView) {
        if (listView.getChildCount() == 0) {
            return 0;
        }
        onListViewScroll(listView);
        SparseIntArray heights = mItemHeights.get(listView);
        int scrollY = -listView.getChildAt(0).getTop();
        int columns = listView instanceof GridView ? Math.max(1, ((GridView) listView).getNumColumns()) : 1;
        for (int i = 0; i < listView.getFirstVisiblePosition(); i += columns) {
            scrollY += heights.get(i, listView.getChildAt(0).getHeight());
        }
        return scrollY;
    }

    // endregion

    private static int typeOf(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (!(params instanceof WindowManager.LayoutParams)) {
            return -1;
        }
        int type = ((WindowManager.LayoutParams) params).type;
        if (type == WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                || type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        }
        return type;
    }

    /**
     * Newest root of the window type; with shownOnly, only visible ones; with page, only windows
     * opened on that page (a dialog shares the page's token, a popup's token is the page window).
     */
    private View last(int type, boolean shownOnly, View page) {
        List<View> roots = getUnDetachedDecor();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (typeOf(root) == type && (!shownOnly || root.isShown()) && (page == null || belongsTo(root, page))) {
                return root;
            }
        }
        return null;
    }

    private static boolean belongsTo(View root, View page) {
        IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        ViewGroup.LayoutParams pageParams = page.getLayoutParams();
        return token != null && (token == page.getWindowToken()
                || (pageParams instanceof WindowManager.LayoutParams && token == ((WindowManager.LayoutParams) pageParams).token));
    }

    private Activity activityOf(View root) {
        for (Activity activity : alive(mActivities)) {
            if (activity.getWindow() != null && activity.getWindow().peekDecorView() == root) {
                return activity;
            }
        }
        return null;
    }

    private static <T> WeakReference<T> find(List<WeakReference<T>> list, T item) {
        for (WeakReference<T> ref : list) {
            if (ref.get() == item) {
                return ref;
            }
        }
        return null;
    }

    private static <T> List<T> alive(List<WeakReference<T>> list) {
        List<T> items = new ArrayList<>();
        Iterator<WeakReference<T>> iterator = list.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next().get();
            if (item == null) {
                iterator.remove();
            } else {
                items.add(item);
            }
        }
        return items;
    }
}
