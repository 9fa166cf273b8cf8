/*
 * Finds the view under a touch in a window's view tree, then describes that view's position,
 * ancestry and identity and where the touch falls inside it or inside its scrolling container. A
 * caller passes a root and a MotionEvent to findActiveView (clickable targets) or findConsumeView
 * (any visible target), then gives the result to dumpViewPathV2. dumpViewPathV2 builds a ViewInfo
 * and walks up the parents through dumpViewPathEx to fill in class path, index path, visibility,
 * fragment binding and scroll containers. ViewInfo joins these into a '#'-separated identifier,
 * which can be MD5-hashed, and turns the touch into pixel or fractional coordinates. The ViewInfo
 * path, scroll and fragment fields stay empty until dumpViewPathEx has run, so the identifier and
 * scroll getters depend on that walk. attach separately adds the view returned by HookHelper to an
 * activity's decor view.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ViewUtils {
    private static final int WRAPPER_LAYOUT_ID = -0xffffff;

    private static final String TAG = "HeatMap-" + ViewUtils.class.getSimpleName();

    /**
     * Placeholders returned by getResourceName in place of a real resource name;
     * isValidResourceName rejects exactly these two.
     */
    private static final String RES_NAME_NO_ID = "NO_ID";
    private static final String RES_NAME_RES_NOT_FOUND = "RES_NOT_FOUND";
    /**
     * Marker strings written into identifiers and dumps when the view, the implementation, the
     * fragment, its tag or its arguments are absent.
     */
    private static final String STR_VIEW_IS_NULL = "VIEW_IS_NULL";
    private static final String STR_NOT_IMPL = "NOT_IMPL";
    private static final String STR_NOT_BIND_FRAGMENT = "NOT_BIND_FRAGMENT";
    private static final String STR_TAG_IS_EMPTY = "TAG_IS_EMPTY";
    private static final String STR_BUNDLE_IS_EMPTY = "BUNDLE_IS_EMPTY";

    /**
     * Path tokens: EMPTY for a null view, TOP at the root of a class path, START and END
     * bracketing an index path, ':' between a bundle key and value, ',' between pairs, '/' between
     * path segments and '#' between identifier components.
     */
    private static final String PATH_EMPTY = "EMPTY";
    private static final String PATH_TOP = "TOP";
    private static final String PATH_START = "START";
    private static final String PATH_END = "END";
    private static final String PATH_KEY_VALUE_PAIR = ":";
    private static final String PATH_KEY_VALUE_SPLIT = ",";
    private static final String PATH_INNER_SPLIT = "/";
    private static final String PATH_OUTER_SPLIT = "#";

    // region ViewUtils parts

    public static class ViewInfo {

        /**
         * Values reported by the scroll getters when no scrolling ancestor was recorded.
         */
        private static final int DEFAULT_SCROLL_X = 0;
        private static final int DEFAULT_SCROLL_Y = 0;
        private static final int DEFAULT_SCROLL_WIDTH = 0;
        private static final int DEFAULT_SCROLL_HEIGHT = 0;

        private View view;
        private Resources res;
        /**
         * The platform fragment and the androidx fragment are bound separately; getFragmentUUID
         * and getFragmentView use the androidx one when both are set.
         */
        private Fragment mFragment;
        private androidx.fragment.app.Fragment mFragmentV4;

        /**
         * Screen-space bounds of the visible part of the view, computed once in the constructor;
         * stays null when the view is null.
         */
        private Rect rect;
        /**
         * Class path and index path are written only by dumpViewPathEx and stay null until it
         * runs.
         */
        private String classPath;
        private String indexPath;
        /**
         * Starts true and is ANDed with each ancestor's visibility during dumpViewPathEx, so one
         * ancestor that is not VISIBLE makes it false for good.
         */
        private boolean fullVisible = true;

        /**
         * Touch that produced this info; when null, getDetectX and getDetectY return -1.
         */
        private MotionEvent event;

        /**
         * Builds info with no touch event, as used for a scroll container's identifier; detect
         * coordinates then report -1.
         */
        public ViewInfo(View view) {
            this(null, view);
        }

        public ViewInfo(MotionEvent event, View view) {
            this.view = view;
            this.event = event;
            if (view != null) {
                res = view.getResources();

                // Optimize view location
                rect = new Rect();
                // getGlobalVisibleRect gives the visible area in window coordinates, and the raw
                // MotionEvent coordinates are in screen space. Adding the window's screen offset
                // lines them up: a view at (10,200) in a window placed at screen y 63 is at
                // (10,263) on screen, so top 200 becomes 263.
                view.getGlobalVisibleRect(rect);
                int[] clientWindowPos = new int[2];
                int[] clientScreenPos = new int[2];
                view.getLocationInWindow(clientWindowPos);
                view.getLocationOnScreen(clientScreenPos);
                rect.left += (clientScreenPos[0] - clientWindowPos[0]);
                rect.top += (clientScreenPos[1] - clientWindowPos[1]);
                rect.right += (clientScreenPos[0] - clientWindowPos[0]);
                rect.bottom += (clientScreenPos[1] - clientWindowPos[1]);
            }
        }

        // region Scroll support

        private ScrollView scrollView;
        /**
         * Nearest ancestor of each scrollable type, filled by detachScrollable during
         * dumpViewPathEx; several may be set at once when containers are nested.
         */
        private HorizontalScrollView horizontalScrollView;
        private AbsListView absListView;
        private ScrollingView scrollingView;
        private RecyclerView recyclerView;
        private NestedScrollView nestedScrollView;

        /**
         * Stores the group in the field of the first type it matches, checked in the order shown.
         * A RecyclerView or NestedScrollView also sets scrollingView. Any other ScrollingView sets
         * only scrollingView, which getScrollView never returns, so it does not count as a scroll
         * container.
         */
        private void detachScrollable(ViewGroup viewGroup) {
            if (viewGroup instanceof ScrollView) {
                scrollView = (ScrollView) viewGroup;
            } else if (viewGroup instanceof HorizontalScrollView) {
                horizontalScrollView = (HorizontalScrollView) viewGroup;
            } else if (viewGroup instanceof AbsListView) {
                absListView = (AbsListView) viewGroup;
            } else if (viewGroup instanceof ScrollingView) {
                scrollingView = (ScrollingView) viewGroup;
                if (viewGroup instanceof RecyclerView) {
                    recyclerView = (RecyclerView) viewGroup;
                } else if (viewGroup instanceof NestedScrollView) {
                    nestedScrollView = (NestedScrollView) viewGroup;
                }
            }
        }

        /**
         * Lazily computed screen bounds of the scroll container, cached after the first successful
         * computation.
         */
        private Rect scrollableRect;

        /**
         * Returns the cached value when present. Otherwise it converts the container's visible
         * rect to screen coordinates the same way the constructor does. With no container it
         * returns null and tries again on the next call.
         */
        private Rect getScrollableRect() {
            if (scrollableRect != null) {
                return scrollableRect;
            }
            View scrollable = getScrollView();
            if (scrollable != null) {
                scrollableRect = new Rect();
                scrollable.getGlobalVisibleRect(scrollableRect);
                int[] clientWindowPos = new int[2];
                int[] clientScreenPos = new int[2];
                scrollable.getLocationInWindow(clientWindowPos);
                scrollable.getLocationOnScreen(clientScreenPos);
                scrollableRect.left += (clientScreenPos[0] - clientWindowPos[0]);
                scrollableRect.top += (clientScreenPos[1] - clientWindowPos[1]);
                scrollableRect.right += (clientScreenPos[0] - clientWindowPos[0]);
                scrollableRect.bottom += (clientScreenPos[1] - clientWindowPos[1]);
            }
            return scrollableRect;

        }

        // endregion Scroll support

        // region Export View property

        public View getView() {
            return view;
        }

        public Rect getRect() {
            return rect;
        }

        public boolean isFullVisible() {
            return fullVisible;
        }

        public String getViewClassPath() {
            return classPath;
        }

        public String getViewIndexPath() {
            return indexPath;
        }

        /**
         * Expects a non-null view. A view with an id gives the full "package:type/entry" name from
         * its own Resources. An id missing from those resources gives RES_NOT_FOUND, and a view
         * without an id gives NO_ID.
         */
        public String getResourceName() {
            if (view.getId() != View.NO_ID) {
                try {
                    return res.getResourceName(view.getId());
                } catch (Resources.NotFoundException e) {
                    return RES_NAME_RES_NOT_FOUND;
                }
            } else {
                return RES_NAME_NO_ID;
            }
        }

        /**
         * Fragment part of the identifier: NOT_BIND_FRAGMENT when nothing is bound, otherwise
         * built from whichever fragment is bound, preferring androidx.
         */
        public String getFragmentUUID() {
            if (mFragment == null && mFragmentV4 == null) {
                // Not in fragment
                return STR_NOT_BIND_FRAGMENT;
            }
            if (mFragmentV4 != null) {
                // From V4 lib
                return getFragmentV4UUID();
            } else {
                return getFragmentAppUUID();
            }
        }

        /**
         * Formats as "SimpleClassName#tag#arguments", using TAG_IS_EMPTY when the fragment has no
         * tag.
         */
        private String getFragmentV4UUID() {
            Bundle fragmentBundle = mFragmentV4.getArguments();
            String fragmentTag = mFragmentV4.getTag() == null ? STR_TAG_IS_EMPTY : mFragmentV4.getTag();
            return mFragmentV4.getClass().getSimpleName() + PATH_OUTER_SPLIT + fragmentTag + PATH_OUTER_SPLIT + getBundleUUID(fragmentBundle);
        }

        /**
         * Same format as the androidx variant, for a platform fragment.
         */
        private String getFragmentAppUUID() {
            Bundle fragmentBundle = mFragment.getArguments();
            String fragmentTag = mFragment.getTag() == null ? STR_TAG_IS_EMPTY : mFragment.getTag();
            return mFragment.getClass().getSimpleName() + PATH_OUTER_SPLIT + fragmentTag + PATH_OUTER_SPLIT + getBundleUUID(fragmentBundle);
        }

        /**
         * Null arguments give BUNDLE_IS_EMPTY, while an empty bundle gives an empty string. Only
         * boxed primitives and Strings are kept, in the bundle's key iteration order. For {id=5,
         * name="a", list=[...]} the list is logged and dropped, giving "id:5,name:a" when keys
         * iterate in that order.
         */
        private String getBundleUUID(Bundle fragmentBundle) {
            if (fragmentBundle == null) {
                return STR_BUNDLE_IS_EMPTY;
            }
            Set<String> keySets = fragmentBundle.keySet();
            Iterator<String> iterator = keySets.iterator();
            StringBuilder uuidBuilder = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = fragmentBundle.get(key);
                if (!(
                        value instanceof Integer ||
                        value instanceof Short ||
                        value instanceof Byte ||
                        value instanceof Boolean ||
                        value instanceof Long ||
                        value instanceof Float ||
                        value instanceof Double ||
                        value instanceof Character ||
                        value instanceof String
                )) {
                    /**
                     * Invalid object struct
                     */
                    Logger.w(TAG, "Ignore fragment params -> " + key + PATH_KEY_VALUE_PAIR + value);
                    continue;
                }
                // Puts the separator only before the second and later pairs, so there is no
                // leading comma.
                if (uuidBuilder.length() != 0) {
                    // More than one element
                    uuidBuilder.append(PATH_KEY_VALUE_SPLIT);
                }
                // Key:Value
                uuidBuilder.append(key);
                uuidBuilder.append(PATH_KEY_VALUE_PAIR);
                uuidBuilder.append(value);
            }
            return uuidBuilder.toString();
        }

        /**
         * Joins class path, index path, resource name and fragment key with '#', e.g.
         * "TOP/LinearLayout/Button#START/0/2/END#com.example:id/ok#NOT_BIND_FRAGMENT". It needs
         * dumpViewPathEx to have run first, or the two paths read "null".
         */
        public String getViewLocalUUID() {
            /**
             * Composite UUID
             */
            String viewClassPath = getViewClassPath();
            String viewIndexPath = getViewIndexPath();
            String viewResID = getResourceName();
            String fragmentKey = getFragmentUUID();
            return viewClassPath + PATH_OUTER_SPLIT + viewIndexPath + PATH_OUTER_SPLIT + viewResID + PATH_OUTER_SPLIT + fragmentKey;
        }

        /**
         * The MD5 of the local identifier as upper-cased hexadecimal; an empty string if the
         * digest fails.
         */
        public String getViewLocalUUIDEx() {
            String viewLocalUUID = getViewLocalUUID();
            String md5UUID = md5(viewLocalUUID);
            return md5UUID.toUpperCase(Locale.CHINA);
        }

        /**
         * Builds a fresh ViewInfo for the chosen scroll container and walks its own ancestry, so
         * the result matches what that container would get as a touched view. Returns null when
         * there is no scroll container.
         */
        public String getParentScrollableLocalUUID() {
            View scrollView = getScrollView();
            if (scrollView == null) {
                return null;
            }
            ViewInfo scrollViewInfo = new ViewInfo(scrollView);
            dumpViewPathEx(scrollViewInfo, scrollView);
            return scrollViewInfo.getViewLocalUUID();
        }

        /**
         * Hashed form of the parent identifier; stays null rather than hashing when there is no
         * scroll container.
         */
        public String getParentScrollableLocalUUIDEx() {
            String localUUID = getParentScrollableLocalUUID();
            if (localUUID == null) {
                return null;
            }
            String md5UUID = md5(localUUID);
            return md5UUID.toUpperCase(Locale.CHINA);
        }

        /**
         * Returns only the marker strings: VIEW_IS_NULL for a null view and NOT_IMPL otherwise.
         */
        @Deprecated
        public String getViewGlobalUUID() {
            /**
             * Not implemented
             */
            if (view == null) {
                return STR_VIEW_IS_NULL;
            }
            return STR_NOT_IMPL;
        }

        // endregion Export View property

        // region Export Fragment property

        public boolean isBindToFragment() {
            // True once dumpViewPathEx bound either kind of fragment from a wrapper ancestor.
            return mFragment != null || mFragmentV4 != null;
        }

        /**
         * Overwrites the androidx binding, even with null; dumpViewPathEx calls both overloads in
         * a row with whatever the wrapper returns.
         */
        public void bindFragment(androidx.fragment.app.Fragment fragmentV4) {
            mFragmentV4 = fragmentV4;
        }

        public void bindFragment(Fragment fragment) {
            mFragment = fragment;
        }

        /**
         * Root view of the bound fragment, preferring androidx; null when neither kind is bound.
         */
        public View getFragmentView() {
            if (mFragmentV4 != null) {
                return mFragmentV4.getView();
            } else {
                return mFragment != null ? mFragment.getView() : null;
            }
        }

        // endregion Export Fragment property

        // region Export Scroll property

        public View getScrollView() {
            // Picks by type priority, not by nearness. A RecyclerView inside a ScrollView returns
            // the ScrollView, because both fields are set and ScrollView is checked first.
            if (scrollView != null) {
                return scrollView;
            }
            if (horizontalScrollView != null) {
                return horizontalScrollView;
            }
            if (absListView != null) {
                return absListView;
            }
            if (recyclerView != null) {
                return recyclerView;
            }
            if (nestedScrollView != null) {
                return nestedScrollView;
            }
            return null;
        }

        /**
         * -1 means error
         */

        public float getDetectX() {
            // With a scroll container, the result is the touch position inside the scrolled
            // content. For example, raw x 300, container left 20 and scroll x 0 give 280. Without
            // one it is measured from the view's own visible left edge.
            if (event == null || view == null) {
                return -1f;
            }
            if (getScrollView() != null) {
                Rect scrollableRect = getScrollableRect();
                if (scrollableRect == null) {
                    return -1f;
                }
                // Depends on getScrollView being non-null here, so getScrollableRect returns null
                // only if that check and the cache disagree.
                return event.getRawX() - scrollableRect.left + getScrollX();
            } else {
                return event.getRawX() - rect.left;
            }
        }

        /**
         * Same as getDetectX on the vertical axis. For example, raw y 900, container top 200 and
         * scroll offset 1500 give 2200.
         */
        public float getDetectY() {
            if (event == null || view == null) {
                return -1f;
            }
            if (getScrollView() != null) {
                Rect scrollableRect = getScrollableRect();
                if (scrollableRect == null) {
                    return -1f;
                }
                return event.getRawY() - scrollableRect.top + getScrollY();
            } else {
                return event.getRawY() - rect.top;
            }
        }

        /**
         * Divides by the container's visible width, not its content width, so a position in
         * content scrolled past the first screen exceeds 1.0.
         */
        public float getDetectXPercent() {
            if (view == null) {
                return -1f;
            }
            if (getScrollView() != null) {
                Rect scrollableRect = getScrollableRect();
                if (scrollableRect == null) {
                    return -1f;
                }
                return getDetectX() / ((scrollableRect.right - scrollableRect.left));
            } else {
                return getDetectX() / (rect.right - rect.left);
            }
        }

        /**
         * Vertical counterpart. With the numbers above and a visible height of 800, the result is
         * 2200 / 800 = 2.75.
         */
        public float getDetectYPercent() {
            if (view == null) {
                return -1f;
            }
            if (getScrollView() != null) {
                Rect scrollableRect = getScrollableRect();
                if (scrollableRect == null) {
                    return -1f;
                }
                return getDetectY() / ((scrollableRect.bottom - scrollableRect.top));
            } else {
                return getDetectY() / (rect.bottom - rect.top);
            }
        }

        /**
         * AbsListView and RecyclerView need type-specific offsets; for other containers
         * View.getScrollX already holds the scrolled distance.
         */
        public int getScrollX() {
            View scrollView = getScrollView();
            if (scrollView instanceof AbsListView) {
                return getAbsListViewScrollX();
            } else if (scrollView instanceof RecyclerView) {
                return getRecyclerViewScrollX();
            } else {
                return scrollView != null ? scrollView.getScrollX() : DEFAULT_SCROLL_X;
            }
        }

        private int getAbsListViewScrollX() {
            return absListView.getScrollX();
        }

        private int getRecyclerViewScrollX() {
            return ViewUtils.getRecyclerViewScrollX(recyclerView);
        }

        public int getScrollY() {
            View scrollView = getScrollView();
            if (scrollView instanceof AbsListView) {
                return getAbsListViewScrollY();
            } else if (scrollView instanceof RecyclerView) {
                return getRecyclerViewScrollY();
            } else {
                return scrollView != null ? scrollView.getScrollY() : DEFAULT_SCROLL_Y;
            }
        }

        /**
         * List scroll height comes from WrapperLayoutManager instead of the list's own getScrollY.
         */
        private int getAbsListViewScrollY() {
            return ViewUtils.getAbsListViewScrollY2(absListView);
        }

        /**
         * RecyclerView reports its offset through computeVerticalScrollOffset, which its layout
         * manager derives from item positions.
         */
        private int getRecyclerViewScrollY() {
            return ViewUtils.getRecyclerViewScrollY(recyclerView);
        }

        /**
         * Measured size of the scroll container itself, not of its content.
         */
        public int getScrollWidth() {
            View scrollView = getScrollView();
            // TODO: AbsListView getMeasuredWidth
            return scrollView != null ? scrollView.getMeasuredWidth() : DEFAULT_SCROLL_WIDTH;
        }

        public int getScrollHeight() {
            View scrollView = getScrollView();
            return scrollView != null ? scrollView.getMeasuredHeight() : DEFAULT_SCROLL_HEIGHT;
        }

        // endregion Export Scroll property

        @Override
        public String toString() {
            // Evaluates every getter, including two MD5 digests and a second path walk for the
            // parent, and calls getResourceName, which needs a non-null view.
            return "ViewInfo " +
                    "{" +
                    "scrollX=" + getScrollX() +
                    ",scrollY=" + getScrollY() +
                    ",scrollWidth=" + getScrollWidth() +
                    ",scrollHeight=" + getScrollHeight() +
                    ",detectX=" + getDetectX() +
                    ",detectY=" + getDetectY() +
                    ",scrollableRect=" + getScrollableRect() +
                    ",detectXPercent=" + getDetectXPercent() +
                    ",detectYPercent=" + getDetectYPercent() +
                    ",UUID=" + getViewLocalUUIDEx() +
                    ",ParentUUID=" + getParentScrollableLocalUUIDEx() +
                    '}';
        }
    }

    /**
     * Casts to ViewGroup, so the root passed in must be a ViewGroup.
     */
    public static View findActiveView(View root, MotionEvent event) {
        return findActiveView((ViewGroup) root, event);
    }

    /**
     * Find a view which can consume or give way to click event
     *
     * @param root the root of the tree
     * @param event the MotionEvent Object
     * @return the view which is clickable that be consumed by the event or will give away the event
     */
    public static View findActiveView(ViewGroup root, MotionEvent event) {
        if (root == null) {
            return null;
        }
        // Display size used to skip children whose window position lies beyond the screen.
        DisplayMetrics screen = root.getContext().getResources().getDisplayMetrics();
        boolean parentViewIsClickable = root.isFocusable() || root.isClickable();
        return findActiveViewEx(screen, root, parentViewIsClickable, event);
    }

    /**
     * Searches one level and then recurses. Wrapper children are set aside and hidden children
     * skipped. Groups are always hit-tested, while leaves are tested only if they are clickable or
     * focusable or sit under a clickable ancestor. The parentViewIsClickable flag stays true in
     * every deeper call once any ancestor is clickable.
     */
    private static View findActiveViewEx(DisplayMetrics screen, ViewGroup root, boolean parentViewIsClickable, MotionEvent event) {
        if (root == null) {
            return null;
        }

        Rect rect = new Rect();
        Rect clientRect = new Rect();
        int[] clientWindowPos = new int[2];
        int[] clientScreenPos = new int[2];

        List<ViewGroup> clazzGroupList = new ArrayList<>();
        List<View> clickableViewList = new ArrayList<>();
        List<View> wrapperViewList = new ArrayList<>();

        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof IViewWrapper) {
                // This child has already been handled
                wrapperViewList.add(child);
                continue;
            }

            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            boolean focusable = child.isFocusable() || child.isClickable();
            boolean isClazzGroup = child instanceof ViewGroup;
            // Leaves that cannot take a click and have no clickable ancestor are never hit-tested.
            if (isClazzGroup || (focusable || parentViewIsClickable)) {
                child.getGlobalVisibleRect(rect);

                child.getLocationInWindow(clientWindowPos);
                child.getLocationOnScreen(clientScreenPos);
                // Optimize the whole Rect
                clientRect.set(rect);
                // Converts to screen coordinates so the rect can be compared with the event's raw
                // coordinates.
                clientRect.left += (clientScreenPos[0] - clientWindowPos[0]);
                clientRect.top += (clientScreenPos[1] - clientWindowPos[1]);
                clientRect.right += (clientScreenPos[0] - clientWindowPos[0]);
                clientRect.bottom += (clientScreenPos[1] - clientWindowPos[1]);

                if (clientRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    if (isClazzGroup) {
                        // Keeps a hit group only when its window position starts within the
                        // display size.
                        if (clientWindowPos[0] < screen.widthPixels &&
                                clientWindowPos[1] < screen.heightPixels) {
                            // Be true when window has toast or popup view...
                            clazzGroupList.add((ViewGroup) child);
                        }
                    } else {
                        // Returns the first clickable leaf in child index order that was hit,
                        // without looking at its siblings.
                        if (!parentViewIsClickable) {
                            // Short path for clickable view whose parent is not clickable
                            return child;
                        }

                        if (clientWindowPos[0] < screen.widthPixels &&
                                clientWindowPos[1] < screen.heightPixels) {
                            clickableViewList.add(child);
                        }
                    }
                }
            }
        }

        // When no ordinary child was hit but a wrapper child exists, the search aborts with an
        // exception. Nothing here catches it, so it leaves every recursive level up to the caller
        // of findActiveView.
        if (clazzGroupList.isEmpty() && clickableViewList.isEmpty() && !wrapperViewList.isEmpty()) {
            throw new MultiWrapperException();
        }

        for (ViewGroup clazzGroup : clazzGroupList) {
            if (clazzGroup instanceof IViewWrapper) {
                continue;
            }
            boolean focusable = clazzGroup.isFocusable() || clazzGroup.isClickable();
            // Passes the clickable flag down so that, under a clickable group, any visible hit
            // leaf becomes a candidate.
            View clickableView = findActiveViewEx(screen, clazzGroup, parentViewIsClickable || focusable, event);
            if (clickableView != null) {
                clickableViewList.add(clickableView);
            }
        }

        // No candidates falls back to choosing among the hit groups, one candidate is returned as
        // is, and several go to findBestMatchView.
        if (clickableViewList.size() == 0) {
            return findBestMatchViewGroup(clazzGroupList, event);
        } else if (clickableViewList.size() == 1) {
            return clickableViewList.get(0);
        } else {
            return findBestMatchView(clickableViewList, event);
        }
    }

    /**
     * Casts to ViewGroup; the root must be a ViewGroup.
     */
    public static View findConsumeView(View root, MotionEvent event) {
        return findConsumeView((ViewGroup) root, event);
    }

    /**
     * Find a view which can consume the click event
     *
     * @param root the root of the tree
     * @param event the MotionEvent Object
     * @return the view which can consume the click event
     */
    public static View findConsumeView(ViewGroup root, MotionEvent event) {
        // Unlike findActiveView, any visible hit child counts whether or not it is clickable.
        if (root == null) {
            return null;
        }
        DisplayMetrics screen = root.getContext().getResources().getDisplayMetrics();
        return findConsumeViewEx(screen, root, event);
    }

    /**
     * The same hit test as findActiveViewEx without the clickability filter or the display-size
     * check. Groups are searched only when no leaf was hit at this level. The
     * MultiWrapperException rule is the same.
     */
    public static View findConsumeViewEx(DisplayMetrics screen, ViewGroup root, MotionEvent event) {
        if (root == null) {
            return null;
        }
        Rect rect = new Rect();
        Rect clientRect = new Rect();
        int[] clientWindowPos = new int[2];
        int[] clientScreenPos = new int[2];

        List<ViewGroup> clazzGroupList = new ArrayList<>();
        List<View> touchableViewList = new ArrayList<>();
        List<View> wrapperViewList = new ArrayList<>();

        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof IViewWrapper) {
                // This child has already been handled
                wrapperViewList.add(child);
                continue;
            }

            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            child.getGlobalVisibleRect(rect);
            child.getLocationInWindow(clientWindowPos);
            child.getLocationOnScreen(clientScreenPos);
            // Optimize the whole Rect
            clientRect.set(rect);
            clientRect.left += (clientScreenPos[0] - clientWindowPos[0]);
            clientRect.top += (clientScreenPos[1] - clientWindowPos[1]);
            clientRect.right += (clientScreenPos[0] - clientWindowPos[0]);
            clientRect.bottom += (clientScreenPos[1] - clientWindowPos[1]);

            if (clientRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (child instanceof ViewGroup) {
                    // Be true when window has toast or menu or popup view...
                    clazzGroupList.add((ViewGroup) child);
                } else {
                    touchableViewList.add(child);
                }
            }
        }

        // Aborts when only wrapper children could have been hit; the exception passes out through
        // every recursive call.
        if (clazzGroupList.isEmpty() && touchableViewList.isEmpty() && !wrapperViewList.isEmpty()) {
            throw new MultiWrapperException();
        }

        // A hit leaf at this level takes precedence over anything deeper inside hit sibling
        // groups.
        if (touchableViewList.isEmpty()) {
            for (ViewGroup clazzGroup : clazzGroupList) {
                if (clazzGroup instanceof IViewWrapper) {
                    continue;
                }
                View touchableView = findConsumeViewEx(screen, clazzGroup, event);
                if (touchableView != null) {
                    touchableViewList.add(touchableView);
                }
            }
        }

        // With nothing found below, the hit groups themselves are candidates. An empty list gives
        // null.
        if (touchableViewList.size() == 0) {
            return findBestMatchViewGroup(clazzGroupList, event);
        } else if (touchableViewList.size() == 1) {
            return touchableViewList.get(0);
        } else {
            return findBestMatchView(touchableViewList, event);
        }
    }

    private static View findBestMatchViewGroup(List<ViewGroup> viewGroupList, MotionEvent event) {
        // Copies into a List of View so both callers can share findBestMatchEx; that method
        // removes items, which leaves the caller's list unchanged.
        List<View> matchedList = new ArrayList<>(viewGroupList);
        return findBestMatchEx(matchedList, event);
    }

    private static View findBestMatchView(List<View> matchedList, MotionEvent event) {
        return findBestMatchEx(matchedList, event);
    }

    /**
     * Drops wrapper views, then returns the last clickable or focusable view in list order, or
     * else the last view. From [A, B clickable, C] it returns B, and from [A, C] with neither
     * clickable it returns C. In the candidate lists, direct children come before results found in
     * child groups.
     */
    private static View findBestMatchEx(List<View> matchedList, MotionEvent event) {
        if (matchedList.isEmpty()) {
            return null;
        }
        // Remove unexpected view
        Iterator<View> iterator = matchedList.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof IViewWrapper) {
                iterator.remove();
            }
        }

        List<View> bestList = new ArrayList<>();
        // Filter best match: If child is compound by clickable view, give a priority to the parent
        for (View view : matchedList) {
            boolean focusable = view.isFocusable() || view.isClickable();
            if (focusable) {
                bestList.add(view);
            }
        }

        // Best match: use the parent
        return bestList.isEmpty() ? (matchedList.isEmpty() ? null : matchedList.get(matchedList.size() - 1)) : bestList.get(bestList.size() - 1);
    }

    /**
     * Dump touched view's info.
     *
     * @param view touched view
     * @return touched view's info
     */
    public static String dumpViewInfo(View view) {
        if (view == null) {
            return STR_VIEW_IS_NULL;
        }

        StringBuilder sb = new StringBuilder();

        String viewClassName = view.getClass().getName();
        sb.append(viewClassName);

        Object tag = view.getTag();
        String tagInfo = tag == null ? "" : "[" + tag + "]";
        sb.append(tagInfo);

        return sb.toString();
    }

    /**
     * Dump touched view's info (v2)
     *
     * @param view touched view
     * @return touched view's info
     */
    public static String dumpViewInfoV2(View view) {
        if (view == null) {
            return STR_VIEW_IS_NULL;
        }

        StringBuilder sb = new StringBuilder(dumpViewInfo(view));

        Rect rect = new Rect();
        boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
        sb.append("\ngetGlobalVisibleRect(").append(rect).append("/").append(globalVisibleRect).append(")");

        boolean localVisibleRect = view.getLocalVisibleRect(rect);
        sb.append("\ngetLocalVisibleRect(").append(rect).append("/").append(localVisibleRect).append(")");

        view.getDrawingRect(rect);
        sb.append("\ngetDrawingRect(").append(rect).append(")");

        view.getFocusedRect(rect);
        sb.append("\ngetFocusedRect(").append(rect).append(")");

        view.getHitRect(rect);
        sb.append("\ngetHitRect(").append(rect).append(")");

        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        sb.append("\nViewPosition(").append(rect).append(")");

        int[] location = new int[2];

        view.getLocationOnScreen(location);
        sb.append("\ngetLocationOnScreen(").append(location[0]).append(",").append(location[1]).append(")");

        view.getLocationInWindow(location);
        sb.append("\ngetLocationInWindow(").append(location[0]).append(",").append(location[1]).append(")");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Rect clipBounds = view.getClipBounds();
            sb.append("\ngetClipBounds(").append(clipBounds).append(")");
        }

        return sb.toString();
    }

    /**
     * Dump touched view's path in ViewTree.
     *
     * @param clickedView touched view
     * @return touched view's path in ViewTree
     */
    public static String dumpViewPath(final View clickedView) {
        if (clickedView == null) {
            return PATH_EMPTY;
        }

        ViewParent parent = clickedView.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return PATH_TOP;
        } else {
            StringBuilder path = new StringBuilder();
            path.append(dumpViewPath((ViewGroup) parent)).append("/");
            path.append(clickedView.getClass().getSimpleName());
            return path.toString();
        }
    }

    /**
     * Dump touched view's path in ViewTree and path in index.
     *
     * @param clickedView touched view
     * @return touched view's path in ViewTree and path in index
     */
    public static ViewInfo dumpViewPathV2(MotionEvent event, final View clickedView) {
        ViewInfo info = new ViewInfo(event, clickedView);
        dumpViewPathEx(info, clickedView);

        return info;
    }

    /**
     * Recurses to the root before appending, so the class path reads top-down. The index path is
     * prefixed on the way up, so for decor → LinearLayout at index 0 → Button at index 2 it
     * becomes "START/0/2/END". The visibility check covers each ancestor, and the starting view
     * only when it has no ViewGroup parent.
     */
    public static void dumpViewPathEx(ViewInfo info, final View clickedView) {
        if (clickedView == null) {
            // A null view sets only the class path; the index path keeps its previous value.
            info.classPath = PATH_EMPTY;
            return;
        }

        ViewParent parent = clickedView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            info.fullVisible = info.fullVisible && parentGroup.getVisibility() == View.VISIBLE;

            // The first level appends END; each higher level then prefixes its child index.
            if (info.indexPath == null) {
                // First loop
                info.indexPath = parentGroup.indexOfChild(clickedView) + PATH_INNER_SPLIT + PATH_END;
            } else {
                info.indexPath = parentGroup.indexOfChild(clickedView) + PATH_INNER_SPLIT + info.indexPath;
            }
            // Binds from the nearest wrapper marked "WrapperFragment" on the way up; once bound,
            // outer wrappers are ignored.
            if (!info.isBindToFragment() && parentGroup instanceof IViewWrapper) {
                String wrapperDescription = (String) parentGroup.getContentDescription();
                if ("WrapperFragment".equals(wrapperDescription)) {
                    IViewWrapper wrapperGroup = (IViewWrapper) parentGroup;
                    // Can only bind one type fragment
                    info.bindFragment(wrapperGroup.getBindFragment());
                    info.bindFragment(wrapperGroup.getBindFragmentV4());
                }
            }

            dumpViewPathEx(info, parentGroup);

            // Runs after the recursion returns, so outer containers are recorded first and nearer
            // ones overwrite them. Each scroll field ends up holding the nearest ancestor of that
            // type.
            info.detachScrollable(parentGroup);

            // Bubbling to Top
            info.classPath += (PATH_INNER_SPLIT + clickedView.getClass().getSimpleName());
        } else {
            info.fullVisible = info.fullVisible && clickedView.getVisibility() == View.VISIBLE;
            // Bubbled to Top
            info.classPath = PATH_TOP;
            // Reached first at the top, before any class names are appended on the way back down.
            info.indexPath = PATH_START + PATH_INNER_SPLIT + info.indexPath;
        }
    }

    /**
     * Screen-space bounds of the view's visible part, converted the same way as in the ViewInfo
     * constructor.
     */
    public static Rect getLocationOnScreen(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int[] clientWindowPos = new int[2];
        int[] clientScreenPos = new int[2];
        view.getLocationInWindow(clientWindowPos);
        view.getLocationOnScreen(clientScreenPos);
        rect.left += (clientScreenPos[0] - clientWindowPos[0]);
        rect.top += (clientScreenPos[1] - clientWindowPos[1]);
        rect.right += (clientScreenPos[0] - clientWindowPos[0]);
        rect.bottom += (clientScreenPos[1] - clientWindowPos[1]);
        return rect;
    }

    /**
     * Estimates the list scroll as first visible position times first child's height minus that
     * child's top, which matches only when all rows share one height. For example, position 10,
     * height 100 and top -30 give 1030. An empty list gives 0.
     */
    @Deprecated
    public static int getAbsListViewScrollY(AbsListView absListView){
        int scrollHeight = 0;
        View sc = absListView.getChildAt(0);
        if (sc != null) {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            int height = sc.getHeight();
            int top = sc.getTop();
            scrollHeight = firstVisiblePosition * height + 0
                    - top;
        }
        return scrollHeight;
    }

    /**
     * The path used by ViewInfo for list scroll offsets.
     */
    public static int getAbsListViewScrollY2(AbsListView absListView) {
        return WrapperLayoutManager.getInstance().getListViewScrollY(absListView);
    }

    public static int getRecyclerViewScrollX(RecyclerView recyclerView) {
        return recyclerView.computeHorizontalScrollOffset();
    }

    public static int getRecyclerViewScrollY(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset();
    }

    /**
     * False for the two placeholder names from getResourceName, true for anything else, including
     * null.
     */
    public static boolean isValidResourceName(String resName) {
        return !RES_NAME_NO_ID.equals(resName) && !RES_NAME_RES_NOT_FOUND.equals(resName);
    }

    /**
     * Walks up through View parents and requires VISIBLE at every level, the view itself included;
     * the first non-VISIBLE view ends the walk with false.
     */
    public static boolean isViewFullVisible(View view) {
        if (view == null) {
            return false;
        }

        ViewParent parent = view.getParent();
        if (view.getVisibility() == View.VISIBLE) {
            if (parent != null && parent instanceof View) {
                return isViewFullVisible((View) parent);
            } else {
                // Get the TopParent
                return true;
            }
        } else {
            // .. break, return with false.
            return false;
        }
    }

    /**
     * True only when the visible rect lies inside (0, 0, display width, display height); the rect
     * is in window coordinates.
     */
    public static boolean isFullInScreenArea(View view) {
        if (view == null) {
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        DisplayMetrics screen = view.getResources().getDisplayMetrics();

        return rect.left >= 0 && rect.top >= 0 && rect.right <= screen.widthPixels && rect.bottom <= screen.heightPixels;
    }

    /**
     * Rect.intersect changes only screenRect and returns whether the two rects overlap.
     */
    public static boolean haveIntersectionWithScreen(View view) {
        if (view == null) {
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        DisplayMetrics screen = view.getResources().getDisplayMetrics();

        Rect screenRect = new Rect(0, 0,
                screen.widthPixels, screen.heightPixels);
        return screenRect.intersect(rect);
    }

    /**
     * Works only when the decor view has exactly one child. An existing wrapper in that slot
     * leaves everything unchanged. HookHelper.hookView's result is added to the decor with the
     * child's layout params only when it is a different view. If that add throws, a plain copy of
     * the params is tried.
     */
    public static void attach(Activity activity) {
        if (HookHelper.isDoNotWrapper(activity)) {
            return;
        }

        Logger.d(TAG, "attach activity(" + activity.getClass().getSimpleName() + ")");

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int decorChildCount = decor.getChildCount();
        if (decorChildCount == 1) {
            View child = decor.getChildAt(0);
            if (child instanceof IViewWrapper) {
                // wrapper exist
                Logger.v(TAG, "ignore child instanceof IViewWrapper");
                return;
            }
            ViewGroup.LayoutParams decorLayoutParams = child.getLayoutParams();
            View safeChild = HookHelper.hookView(child);
            if (child != safeChild){
                try {
                    decor.addView(safeChild, decorLayoutParams);
                } catch (Exception e) {
                    decor.addView(safeChild, new ViewGroup.LayoutParams(decorLayoutParams));
                }
            }
            Logger.d(TAG, "attach success(" + activity.getClass().getSimpleName() + ")");
        } else {
            // Intercept failed...
            Logger.w(TAG, "unexpected decor child view count -> " + decorChildCount);
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset. Treats the digest as an unsigned
     * number and renders it in lowercase hexadecimal. Any exception falls through to an empty
     * string.
     */
    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] result = messageDigest.digest();
            BigInteger bigInteger = new BigInteger(1, result);
            return bigInteger.toString(16);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unchecked exception that the find methods throw when the only children a touch could reach
     * are wrappers; callers of findActiveView and findConsumeView have to catch it.
     */
    public static class MultiWrapperException extends RuntimeException {

        public MultiWrapperException() {
            super("Child is WrapperLayout, Let it go");
        }

    }
    // endregion ViewUtils parts

}
