package com.lanvitor.android.sdk.heatmap.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvitor.android.sdk.heatmap.lib.activity.IMergeNormalActivity;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperFrameLayout;
import com.lanvitor.android.sdk.heatmap.lib.view.WrapperLinearLayout;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperContext;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutInflater;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Where the heat map hooks into the app: contexts and inflaters of hooked pages, the views they
 * inflate into the content root (each gets a wrapper layout that reports its touches to the global
 * callback), fragment views, and the run mode.
 */
public class HookHelper {
    private static final String TAG = "HeatMap-Hook";

    /**
     * Only ADMIN and DEMO are checked here; USER is the default.
     */
    public enum HookMode {
        USER,
        DEMO,
        ADMIN
    }

    /** Also hook pages that are not Mer* activities, by wrapping their decor's child on resume. */
    public static boolean IS_DEGRADE_PROCESS = false;
    /** Hand out WrapperFragmentManager(V4) instead of the pages' own fragment managers. */
    public static boolean HOOK_FRAGMENT_MANAGER = false;
    /** Wrap what is inflated straight into a page's content root. */
    public static boolean HOOK_VIEW_ADD_TO_ROOT = true;
    /** Also wrap every layout inflated without a root. */
    public static boolean HOOK_ANT_INFLATER_VIEW = false;

    /** Callers of getBaseContext that need the real one (they cast it or reach into it). */
    private static final String[] NEED_BASE_CONTEXT_CALLERS = {
            "android.app.LoadedApk", "android.app.ActivityThread", "androidx.multidex."
    };

    /**
     * Mode and switches are volatile so a change made on one thread is seen by hooks running on
     * another.
     */
    private static volatile HookMode sHookMode = HookMode.USER;
    private static volatile boolean sEnableReflectAdapt = true;
    private static volatile boolean sReflectAdaptActivity = true;
    private static volatile boolean sReflectAdaptFragment = true;
    private static volatile boolean sReflectAdaptFragmentV4 = true;
    private static volatile TouchEventCallback sTouchEventCallback;
    /**
     * Weak keys, so a destroyed activity drops out without being removed; synchronized because
     * WeakHashMap is not thread-safe.
     */
    private static final Map<Activity, Boolean> sHookedActivities = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Receives the touches the wrappers see: the filter picks the events, then the view found
     * under the touch is handed over (with its fragment when the wrapper belongs to one).
     */
    public interface TouchEventCallback {
        boolean onDetachViewFilter(MotionEvent event);

        void onDetachView(View view, MotionEvent motionEvent, boolean exitEvent);

        void onDetachView2(androidx.fragment.app.Fragment fragment, View view, MotionEvent motionEvent, boolean exitEvent);

        void onDetachView3(Fragment fragment, View view, MotionEvent motionEvent, boolean exitEvent);

        boolean isEnableDetachView(Context context);

        boolean isFoundActiveView();

        boolean isFoundConsumeView();
    }

    /**
     * A freshly inflated view, the root it was inflated for (if any) and whether it may be wrapped.
     */
    public static class HookViewItem {
        final View view;
        final ViewGroup root;
        final boolean openToWrapper;

        /**
         * Without a root, hookViewAddToRoot returns the view unchanged; only
         * hookView(HookViewItem) can wrap it.
         */
        public HookViewItem(View view, boolean openToWrapper) {
            this(view, null, openToWrapper);
        }

        public HookViewItem(View view, ViewGroup root, boolean openToWrapper) {
            this.view = view;
            this.root = root;
            this.openToWrapper = openToWrapper;
        }
    }

    // region mode and switches

    public static void enableHookMode(HookMode hookMode) {
        sHookMode = hookMode;
    }

    public static boolean isAdminMode() {
        return sHookMode == HookMode.ADMIN;
    }

    public static boolean isDemoMode() {
        return sHookMode == HookMode.DEMO;
    }

    public static void setEnableReflectAdapt(boolean enable) {
        sEnableReflectAdapt = enable;
    }

    public static void setReflectAdaptActivity(boolean enable) {
        sReflectAdaptActivity = enable;
    }

    public static void setReflectAdaptFragment(boolean enable) {
        sReflectAdaptFragment = enable;
    }

    public static void setReflectAdaptFragmentV4(boolean enable) {
        sReflectAdaptFragmentV4 = enable;
    }

    public static void setGlobalTouchEventCallback(TouchEventCallback callback) {
        sTouchEventCallback = callback;
    }

    public static TouchEventCallback getGlobalTouchEventCallback() {
        return sTouchEventCallback;
    }

    /**
     * True when the current getBaseContext call comes from framework code that needs the original
     * base context.
     */
    public static boolean judgeIfNeedBaseContext() {
        // Captures the whole stack on every call. A prefix match, so "androidx.multidex." covers
        // every class in that package.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            for (String caller : NEED_BASE_CONTEXT_CALLERS) {
                if (element.getClassName().startsWith(caller)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while nothing records touches: wrapping would cost without use.
     */
    public static boolean judgeIfDoNotNeedWrapper() {
        return sTouchEventCallback == null;
    }

    // endregion

    // region contexts and inflaters

    public static Context hookContext(Context context, WrapperContext.Type type) {
        // An already wrapped context is returned as it is, so wrappers never nest.
        if (context instanceof WrapperContext) {
            return context;
        }
        return new WrapperContext(context, type);
    }

    public static LayoutInflater hookLayoutInflater(Context context, LayoutInflater inflater) {
        // Both switches must be on; a null inflater stays null.
        if (inflater == null || !sEnableReflectAdapt || !sReflectAdaptActivity) {
            return inflater;
        }
        return WrapperLayoutInflater.getInstance(inflater, context);
    }

    public static Object hookGetSystemService(Context context, String name, Object service) {
        // Only the layout inflater is swapped; every other service passes through.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name) && service instanceof LayoutInflater) {
            return hookLayoutInflater(context, (LayoutInflater) service);
        }
        return service;
    }

    // endregion

    // region activities

    /**
     * True for a page the heat map already hooks: a Mer* activity, one with a hooked base context,
     * or one passed to hookActivity.
     */
    public static boolean checkObject(Object object) {
        if (object instanceof IMergeNormalActivity || sHookedActivities.containsKey(object)) {
            return true;
        }
        // Checks only the immediate base context, not wrappers further down.
        return object instanceof ContextWrapper && ((ContextWrapper) object).getBaseContext() instanceof WrapperContext;
    }

    public static boolean isDoNotWrapper(Activity activity) {
        // Skipped when the page is listed as ignored, or when a Mer* page opts out of all
        // wrapping.
        return IgnoreWrapperList.isIgnoreComponent(activity)
                || (activity instanceof IMergeNormalActivity && ((IMergeNormalActivity) activity).isDoNotWrapperAll());
    }

    /**
     * Marks a page whose decor child ViewUtils.attach has wrapped.
     */
    public static void hookActivity(Activity activity) {
        sHookedActivities.put(activity, Boolean.TRUE);
    }

    // endregion

    // region views

    /**
     * Puts the view (taken out of its parent, if it has one) into a new wrapper and returns the
     * wrapper; returns the view itself when it must not or cannot be wrapped.
     */
    public static View hookView(View view) {
        // The view leaves its parent only once it is known to be wrappable; the caller must place
        // the returned wrapper, since the old slot is left empty.
        ViewGroup parent = view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (!canWrap(view)) {
            return view;
        }
        if (parent != null) {
            parent.removeView(view);
        }
        return wrap(view);
    }

    public static View hookView(HookViewItem item) {
        // The view must have no parent: wrap adds it to the wrapper, and addView throws
        // IllegalStateException for a view that already has one.
        if (!item.openToWrapper || !canWrap(item.view)) {
            return item.view;
        }
        return wrap(item.view);
    }

    /**
     * The layout was inflated into the root (attachToRoot): its top view, the root's last child,
     * is swapped for a wrapper at the same place. Returns the root, as inflate does.
     */
    public static View hookViewAddToRoot(XmlPullParser parser, HookViewItem item) {
        ViewGroup root = item.root;
        // Nothing to swap when there is no root or nothing was added to it.
        if (!item.openToWrapper || root == null || root.getChildCount() == 0) {
            return item.view;
        }
        // inflate with attachToRoot appends the layout's top view last, so the last child is taken
        // to be it; with a <merge> layout only its last child is wrapped.
        int index = root.getChildCount() - 1;
        View child = root.getChildAt(index);
        if (!canWrap(child)) {
            return item.view;
        }
        Logger.v(TAG, "hookViewAddToRoot(" + parser.getPositionDescription() + ")");
        // The child's params are read before removal and given to the wrapper, so the root lays
        // the wrapper out as it did the child.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        root.removeViewAt(index);
        View wrapper = wrap(child);
        // The same index keeps the sibling and drawing order.
        root.addView(wrapper, index, params);
        // Returns the inflate result unchanged; the root itself is never replaced.
        return item.view;
    }

    private static boolean canWrap(View view) {
        // Never wrap a wrapper or a view already inside one, so repeated hooks do not nest.
        if (view == null || view instanceof IViewWrapper || view.getParent() instanceof IViewWrapper) {
            return false;
        }
        // A view tagged with the string "DO_NOT_WRAPPER" opts out.
        if (IgnoreWrapperList.isIgnoreView(view) || "DO_NOT_WRAPPER".equals(view.getTag())) {
            return false;
        }
        // views of an ignored page are left alone
        Context context = view.getContext();
        // Unwraps ContextWrappers, WrapperContext included, down to the first Activity; an
        // application context reaches none, and then no page check applies.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && isDoNotWrapper((Activity) context)) {
            return false;
        }
        // a RelativeLayout child of the wrapper would need RelativeLayout params, which no
        // wrapper layout takes
        return !(view instanceof RelativeLayout);
    }

    private static ViewGroup wrap(View view) {
        // LinearLayouts get a LinearLayout wrapper; every other view gets a FrameLayout one.
        ViewGroup wrapper = view instanceof LinearLayout
                ? new WrapperLinearLayout(view.getContext())
                : new WrapperFrameLayout(view.getContext());
        IViewWrapper viewWrapper = (IViewWrapper) wrapper;
        viewWrapper.bindOriginView(view);
        // Read before addView, which gives the view the MATCH_PARENT params below; the wrapper
        // takes over the original params so it sits where the view did.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            wrapper.setLayoutParams(params);
        } else {
            wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.v(TAG, "wrap(" + view + ")");
        return wrapper;
    }

    // endregion

    // region fragments

    public static void hookFragment(Fragment fragment) {
        // A fragment with no view yet is left for the later view hook.
        hookFragment(fragment, false, fragment.getView() == null);
    }

    /**
     * Wraps the fragment's view once it has one (viewIsNull: not yet; the view hook comes later).
     */
    public static void hookFragment(Fragment fragment, boolean fromLifecycle, boolean viewIsNull) {
        // Wraps only when the caller reports a view and the fragment actually has one;
        // fromLifecycle has no effect here.
        if (!viewIsNull && fragment.getView() != null) {
            hookFragmentView(fragment, fragment.getView());
        }
    }

    public static void hookFragment(androidx.fragment.app.Fragment fragment, boolean fromLifecycle, boolean viewIsNull) {
        if (!viewIsNull && fragment.getView() != null) {
            hookFragmentView(fragment, fragment.getView());
        }
    }

    public static void hookFragmentView(Fragment fragment, View view) {
        // Skipped when reflection adapting or the fragment switch is off, or when the fragment is
        // listed as ignored.
        if (!sEnableReflectAdapt || !sReflectAdaptFragment || IgnoreWrapperList.isIgnoreComponent(fragment)) {
            return;
        }
        ViewGroup wrapper = wrapFragmentView(view);
        // Null when the view has no container or may not be wrapped; the fragment then keeps its
        // own view.
        if (wrapper != null) {
            ((IViewWrapper) wrapper).bindFragment(fragment);
            // the fragment's view is now the wrapper, so removing the fragment removes both
            ReflectUtils.setFiled(fragment, wrapper, "mView");
        }
    }

    public static void hookFragmentView(androidx.fragment.app.Fragment fragment, View view) {
        if (!sEnableReflectAdapt || !sReflectAdaptFragmentV4 || IgnoreWrapperList.isIgnoreComponent(fragment)) {
            return;
        }
        ViewGroup wrapper = wrapFragmentView(view);
        if (wrapper != null) {
            ((IViewWrapper) wrapper).bindFragment(fragment);
            // Relies on the fragment class having a field named mView; the wrapper becomes the
            // fragment's view, as for framework fragments.
            ReflectUtils.setFiled(fragment, wrapper, "mView");
        }
    }

    /**
     * Swaps the fragment's view in its container for a wrapper marked "WrapperFragment".
     */
    private static ViewGroup wrapFragmentView(View view) {
        // Needs a container: a fragment view not yet added has no slot to swap the wrapper into.
        if (!(view.getParent() instanceof ViewGroup) || !canWrap(view)) {
            return null;
        }
        ViewGroup container = (ViewGroup) view.getParent();
        int index = container.indexOfChild(view);
        // Index and params are read before removal so the wrapper takes exactly the view's place.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        container.removeViewAt(index);
        ViewGroup wrapper = wrap(view);
        // Label set only on fragment wrappers.
        wrapper.setContentDescription("WrapperFragment");
        container.addView(wrapper, index, params);
        return wrapper;
    }

    // endregion
}
