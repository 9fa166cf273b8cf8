/*
 * Interposes on layout inflation so that every View created, and list views in particular, can be
 * seen before it is returned. Calls to inflate go to a delegate inflater. Before each parse,
 * checkFactory wraps the factories this inflater copied from the original and installs the
 * wrappers on the delegate, so the delegate's view creation runs through WrapperFactory2 or
 * WrapperFactory and then beforeViewReturn. inflateEx then chooses between plain delegate
 * inflation and HookHelper's hook paths, based on flags read from an IMergeNormalActivity context.
 * The reflection handles for the hidden private factory are cached per instance after the first
 * lookup.
 */
package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.lanvitor.android.sdk.heatmap.lib.activity.IMergeNormalActivity;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ReflectUtils;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IgnoreWrapperList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

/**
 * Wrapper LayoutInflater
 */
@Deprecated
public class WrapperLayoutInflater extends LayoutInflater {

    private static final String TAG = "HeatMap-" + WrapperLayoutInflater.class.getSimpleName();

    /**
     * The delegate that does the real parsing, and whose factory fields checkFactory overwrites;
     * cloneInContext reuses it, so clones never wrap another wrapper.
     */
    private LayoutInflater mInflater;

    /**
     * Starts true and is cleared for good the first time mPrivateFactory cannot be found, so the
     * failed lookup is not retried on this instance.
     */
    private boolean havePrivateFactory = true;
    private Field mPrivateFactoryField;
    private Method mSetPrivateFactoryMethod;

    /**
     * Taken from newContext, not the original's context; resource names and layout parsers are
     * both resolved against it.
     */
    private Resources mResources;

    private Context mContext;

    /**
     * Constructor for WrapperLayoutInflater
     *
     * @param original parent LayoutInflater
     * @param newContext Context
     *
     */
    public WrapperLayoutInflater(LayoutInflater original, Context newContext) {
        // The base copy constructor carries over the original's Factory, Factory2, private factory
        // and Filter, which is what the getters in checkFactory later read.
        super(original, newContext);
        Logger.v(TAG, "== WrapperLayoutInflater(origin, " + newContext + ") ==");
        mInflater = original;
        mContext = newContext;
        mResources = newContext.getResources();
    }

    /**
     * Reuses the given inflater only when it is already a wrapper bound to the very same Context
     * object, compared by reference; any other inflater, including a wrapper for a different
     * context, gets wrapped anew.
     */
    public static LayoutInflater getInstance(LayoutInflater original, Context newContext) {
        if (original instanceof WrapperLayoutInflater) {
            WrapperLayoutInflater wrapperLayoutInflater = (WrapperLayoutInflater)original;
            if (wrapperLayoutInflater.mContext == newContext) {
                Logger.v(TAG, "Context is same, use origin inflater");
                return wrapperLayoutInflater;
            }
        }

        return new WrapperLayoutInflater(original, newContext);
    }


    /**
     * @see android.view.LayoutInflater#cloneInContext(android.content.Context)
     */
    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        Logger.v(TAG, "== cloneInContext(" + newContext + ") ==");
        // Wraps the inner delegate rather than this wrapper, so repeated clones keep exactly one
        // wrapper layer.
        return new WrapperLayoutInflater(mInflater, newContext);
    }

    /**
     * @see android.view.LayoutInflater#inflate(int, android.view.ViewGroup)
     */
    @Override
    public View inflate(int resource, ViewGroup root) {
        // Matches the framework default: a non-null root means the result is attached to it.
        return inflate(resource, root, root != null);
    }

    /**
     * @see android.view.LayoutInflater#inflate(org.xmlpull.v1.XmlPullParser, android.view.ViewGroup)
     */
    @Override
    public View inflate(XmlPullParser parser, ViewGroup root) {
        return inflate(parser, root, root != null);
    }

    /**
     * @see android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean)
     */
    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        // Stays null when the id has no name; the null is still passed to IgnoreWrapperList.
        String resourceName = null;
        try {
            resourceName = mResources.getResourceName(resource);
            Logger.d(TAG, "ResourceName(" + resource + "/" + resourceName + ")");
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, "ResourceNotFound(" + resource + ")");
        }

        // getLayout is outside the try, so an unknown id still throws Resources.NotFoundException
        // to the caller.
        XmlResourceParser parser = mResources.getLayout(resource);
        // Layouts on the ignore list skip factory wrapping and hooks entirely and go straight to
        // the delegate.
        if (IgnoreWrapperList.isIgnoreLayoutResName(resourceName)) {
            Logger.v(TAG, "[Warning] View " + resourceName + " ignore to wrapper by IgnoreList");
            return inflateDirect(parser, root, attachToRoot);
        } else {
            return inflate(parser, root, attachToRoot);
        }
    }

    /**
     * @see android.view.LayoutInflater#inflate(org.xmlpull.v1.XmlPullParser, android.view.ViewGroup, boolean)
     */
    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        // Recovery runs in three tiers: the wrapped path, then the base class inflate using this
        // inflater's own copied factories, and finally an empty View on mContext. As a result,
        // this method does not throw Exception subclasses to its caller.
        try {
            return inflateEx(parser, root, attachToRoot);
        } catch (Exception e) {
            Logger.w(TAG, "Error inflate -> " + e.getMessage());
            e.printStackTrace();
            Logger.d(TAG, "Use current instance to inflate not the Delegate");
            try {
                return super.inflate(parser, root, attachToRoot);
            } catch (Exception e1) {
                Logger.w(TAG, "Error inflate2 -> " + e1.getMessage());
                e1.printStackTrace();
                return new View(mContext);
            }
        }
    }

    /**
     * Resolves the context itself when it implements IMergeNormalActivity. For a WrapperContext it
     * resolves the origin base context instead; when both match, the second check wins. Any other
     * context yields null.
     */
    private IMergeNormalActivity getMergeActivity(Context context) {
        IMergeNormalActivity mergeActivity = null;
        if (context instanceof IMergeNormalActivity) {
            mergeActivity = (IMergeNormalActivity)context;
        }

        if (context instanceof WrapperContext) {
            WrapperContext wrapperContext = (WrapperContext)context;
            if (wrapperContext.getOriginBaseContext() instanceof IMergeNormalActivity) {
                mergeActivity = (IMergeNormalActivity)wrapperContext.getOriginBaseContext();
            }
        }

        return mergeActivity;
    }

    private boolean isDoNotWrapper() {
        return isDoNotWrapper(mContext);
    }

    /**
     * With no IMergeNormalActivity behind the context the answer is false, so wrapping stays on by
     * default.
     */
    private boolean isDoNotWrapper(Context context) {
        IMergeNormalActivity mergeActivity = getMergeActivity(context);
        if (mergeActivity != null) {
            return mergeActivity.isDoNotWrapper();
        }

        return false;
    }

    private boolean isDoNotWrapperAll() {
        return isDoNotWrapperAll(mContext);
    }

    private boolean isDoNotWrapperAll(Context context) {
        IMergeNormalActivity mergeActivity = getMergeActivity(context);
        if (mergeActivity != null) {
            return mergeActivity.isDoNotWrapperAll();
        }

        return false;
    }

    /**
     * Bypasses factory installation, the do-not-wrap flags and the hooks.
     */
    private View inflateDirect(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(parser, root, attachToRoot);
    }

    private View inflateEx(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        // Factory installation failures, including reflection errors and an IllegalStateException
        // from setting a factory twice, are only logged, and inflation continues.
        try {
            checkFactory();
        } catch (Exception e) {
            Logger.w(TAG, "Error -> " + e.getMessage());
        }

        Logger.d(TAG, "inflate(" + parser + "," + root + "," + attachToRoot + ")");
        Logger.d(TAG, "Origin -> " + mInflater + ", This -> " + this);

        // The "all" flag wins outright; the narrower isDoNotWrapper flag below also needs
        // HookHelper to agree before wrapping is skipped.
        if (isDoNotWrapperAll()) {
            Logger.w(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapperAll");
            return inflateDirect(parser, root, attachToRoot);
        }

        if (isDoNotWrapper() && HookHelper.judgeIfDoNotNeedWrapper()) {
            Logger.d(TAG, "[Warning] Context " + getMergeActivity(mContext) + " signed to don't wrapper by isDoNotWrapper");
            return inflateDirect(parser, root, attachToRoot);
        }

        if (root != null) {
            // -1 is View.NO_ID; only roots with an id are named in the log.
            if (root.getId() != -1) {
                Logger.i(TAG, "Root not null(" + root.getId() + "," + mResources.getResourceName(root.getId()) + ")");
            }
            // Only the window content container gets hook handling here; any other non-null root
            // falls through to plain delegate inflation at the end.
            if (root.getId() == android.R.id.content && (HookHelper.HOOK_VIEW_ADD_TO_ROOT || HookHelper.HOOK_ANT_INFLATER_VIEW)) {
                boolean openToWrapper = !HookHelper.judgeIfDoNotNeedWrapper();
                View retView = mInflater.inflate(parser, root, attachToRoot);
                HookHelper.HookViewItem hookItem = new HookHelper.HookViewItem(retView, root, openToWrapper);
                // With attachToRoot the delegate has already returned the root, so the parser is
                // handed along to hookViewAddToRoot; otherwise the inflated view itself goes to
                // hookView.
                return attachToRoot ? HookHelper.hookViewAddToRoot(parser, hookItem) : HookHelper.hookView(hookItem);
            }
        } else if (HookHelper.HOOK_ANT_INFLATER_VIEW) {
            // With no root, attachToRoot has no effect, so false is passed explicitly and the
            // detached view is handed to hookView.
            View retView = mInflater.inflate(parser, null, false);
            boolean openToWrapper = !HookHelper.judgeIfDoNotNeedWrapper();
            HookHelper.HookViewItem hookItem = new HookHelper.HookViewItem(retView, openToWrapper);
            return HookHelper.hookView(hookItem);
        }

        return mInflater.inflate(parser, root, attachToRoot);
    }


    /**
     * The getters read this wrapper's copies of the original factories, which stay unwrapped, so
     * each call wraps those originals again and overwrites the delegate's fields. The wrappers
     * therefore never nest. For example, a Factory2 F becomes WrapperFactory2(F) on the delegate
     * on every call, never a wrapper of a wrapper. The Filter is not counted as a factory for the
     * default case at the end.
     */
    private void checkFactory() {
        boolean isFactorySet = false;

        // Factory2 (Extend Factory)
        Factory2 factory2 = getFactory2();
        if (factory2 != null) {
            Logger.v(TAG, "Factory2 is not null Context(" + mContext + ")");
            Logger.v(TAG, "Factory2 is not null Factory(" + factory2 + "/" + mInflater.getFactory2() + ")");
            if (!(factory2 instanceof WrapperFactory2)) {
                WrapperFactory2 wrapperFactory2 = new WrapperFactory2(factory2, mInflater);

                // LayoutInflater.setFactory2 throws once a factory is set, so a delegate that
                // already has one is patched by reflection. Factory2 extends Factory, so the same
                // wrapper fills both mFactory and mFactory2, and mFactorySet is marked as the
                // framework setter would.
                if (mInflater.getFactory2() != null) {
                    Logger.d(TAG, "mInflater.getFactory2 is not null (" + mInflater.getFactory2() + ")");
                    ReflectUtils.setFiled(mInflater, true, "mFactorySet");
                    ReflectUtils.setFiled(mInflater, wrapperFactory2, "mFactory");
                    ReflectUtils.setFiled(mInflater, wrapperFactory2, "mFactory2");
                } else {
                    mInflater.setFactory2(wrapperFactory2);
                }
            } else {
                Logger.d(TAG, "Factory2 instance of WrapperFactory2 to ignore (" + factory2 + ")");
            }
            isFactorySet = true;
        }

        // Factory, only when the origin inflater has no Factory2
        Factory factory = getFactory();
        // Skipped whenever the delegate now has a Factory2, which includes one just installed
        // above. This keeps a plain Factory from replacing the mFactory slot the Factory2 wrapper
        // fills.
        if (factory != null && mInflater.getFactory2() == null) {
            Logger.v(TAG, "Factory is not null Context(" + mContext + ")");
            Logger.v(TAG, "Factory is not null Factory(" + factory + "/" + mInflater.getFactory() + ")");
            if (!(factory instanceof WrapperFactory)) {
                WrapperFactory wrapperFactory = new WrapperFactory(factory, mInflater);
                if (mInflater.getFactory() != null) {
                    Logger.d(TAG, "mInflater.getFactory is not null (" + mInflater.getFactory() + ")");
                    ReflectUtils.setFiled(mInflater, true, "mFactorySet");
                    ReflectUtils.setFiled(mInflater, wrapperFactory, "mFactory");
                } else {
                    mInflater.setFactory(wrapperFactory);
                }
            } else {
                Logger.d(TAG, "Factory instance of WrapperFactory to ignore (" + factory + ")");
            }
            isFactorySet = true;
        }

        // Filter
        Filter filter = getFilter();
        // The filter is copied unwrapped and only when the delegate has none, so an existing
        // delegate filter is kept.
        if (filter != null && mInflater.getFilter() == null) {
            Logger.v(TAG, "Filter is not null Context(" + mContext + ")");
            Logger.v(TAG, "Filter is not null Factory(" + filter + "/" + mInflater.getFilter() + ")");
            mInflater.setFilter(filter);
        }

        // Private factory
        Factory2 privateFactory = getPrivateFactory(this);
        if (privateFactory != null) {
            Logger.v(TAG, "Private factory is not null Context(" + mContext + ")");
            Logger.v(TAG, "Private factory is not null Factory(" + privateFactory + "/" + getPrivateFactory(mInflater) + ")");
            if (!(privateFactory instanceof WrapperFactory2)) {
                WrapperFactory2 wrapperPrivateFactory = new WrapperFactory2(privateFactory, mInflater);
                ReflectUtils.setFiled(mInflater, wrapperPrivateFactory, "mPrivateFactory");
            } else {
                Logger.d(TAG, "PrivateFactory instance of WrapperFactory2 to ignore (" + privateFactory + ")");
            }
            isFactorySet = true;
        }

        // Only when no Factory2, Factory or private factory was found does the delegate get a
        // WrapperFactory2 with no inner factory, so every view still reaches beforeViewReturn. If
        // the delegate already has a factory set, setFactory2 throws and inflateEx only logs it.
        if (!isFactorySet) {
            // Default Factory2
            mInflater.setFactory2(new WrapperFactory2(mInflater));
        }
    }

    /**
     * The field handle is looked up once and cached. A missing field clears havePrivateFactory, so
     * this and every later call returns null, as do access failures.
     */
    private Factory2 getPrivateFactory(LayoutInflater layoutInflater) {

        if (havePrivateFactory) {
            if (mPrivateFactoryField == null) {
                try {
                    mPrivateFactoryField = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                    mPrivateFactoryField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    havePrivateFactory = false;
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                return (Factory2)mPrivateFactoryField.get(layoutInflater);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // not support
            return null;
        }
    }

    /**
     * Looks up the hidden setPrivateFactory method by reflection. When it is not declared, the
     * method falls back to writing mPrivateFactory directly. Every reflection error is logged,
     * never thrown.
     */
    private void setPrivateFactory(Factory2 factory2, LayoutInflater layoutInflater) {
        if (havePrivateFactory && mSetPrivateFactoryMethod == null) {
            try {
                mSetPrivateFactoryMethod = LayoutInflater.class.getDeclaredMethod("setPrivateFactory", Factory2.class);
            } catch (NoSuchMethodException e) {
                Logger.w(TAG, "Error -> " + e.getMessage());
                e.printStackTrace();
                try {
                    Field privateFactoryField = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                    privateFactoryField.setAccessible(true);
                    privateFactoryField.set(layoutInflater, factory2);
                } catch (Exception e1) {
                    Logger.w(TAG, "Error -> " + e1.getMessage());
                    e1.printStackTrace();
                }

            }
            try {
                mSetPrivateFactoryMethod.invoke(layoutInflater, factory2);
            } catch (Exception e) {
                Logger.w(TAG, "Error -> " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the inner Factory2 first and creates the view itself only when that returns null. Every
     * outcome, including null, passes through beforeViewReturn.
     */
    public static class WrapperFactory2 implements Factory2 {

        private Factory2 mFactory2;

        private LayoutInflater mInflater;

        public WrapperFactory2(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        public WrapperFactory2(Factory2 factory2) {
            this.mFactory2 = factory2;
        }

        public WrapperFactory2(Factory2 factory2, LayoutInflater inflater) {
            this.mFactory2 = factory2;
            this.mInflater = inflater;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            Logger.v(TAG_FACTORY, "Factory2.onCreateView(" + name + ")");

            View view = null;

            if (mFactory2 != null) {
                view = mFactory2.onCreateView(name, context, attrs);
            }
            if (view == null) {
                try {
                    // A name without a dot is a short framework tag. For example, "TextView" fails
                    // as "android.view.TextView" with ClassNotFoundException and then succeeds as
                    // "android.widget.TextView". The first non-null view ends the loop.
                    if (-1 == name.indexOf('.')) {
                        // Short names are tried with each known package prefix
                        for (String prefix : sClassPrefixList) {
                            try {
                                view = mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // try the next prefix
                            }
                        }
                    } else {
                        // Fully qualified custom view names are loaded as written, with no prefix.
                        view = mInflater.createView(name, null, attrs);
                    }

                } catch (Throwable t) {
                    // no need print
                    if (!(t instanceof ClassNotFoundException)) {
                        // Other creation errors are logged and the view stays null, so the
                        // inflater calling this factory falls back to its own view creation.
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }
            beforeViewReturn(view);
            return view;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // The parent-aware variant; it follows the same fallback order as the three-argument
            // method above.
            Logger.d(TAG_FACTORY, "Factory2.onCreateView2(" + name + ")");

            View view = null;

            if (mFactory2 != null) {
                view = mFactory2.onCreateView(parent, name, context, attrs);
            }
            if (view == null) {
                try {
                    // The same prefix search as above; the parent is passed only to the inner
                    // factory, not to createView.
                    if (-1 == name.indexOf('.')) {
                        // Short names are tried with each known package prefix
                        for (String prefix : sClassPrefixList) {
                            try {
                                view = mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // try the next prefix
                            }
                        }
                    } else {
                        view = mInflater.createView(name, null, attrs);
                    }

                } catch (Throwable t) {
                    // no need print
                    if (!(t instanceof ClassNotFoundException)) {
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }
            beforeViewReturn(view);
            return view;
        }
    }

    /**
     * The legacy Factory counterpart of WrapperFactory2. It is used only when the delegate has no
     * Factory2 to carry the wrapping.
     */
    public static class WrapperFactory implements Factory {

        private Factory mFactory;

        private LayoutInflater mInflater;

        public WrapperFactory(LayoutInflater inflater) {
            this.mInflater = inflater;
        }

        public WrapperFactory(Factory factory) {
            this.mFactory = factory;
        }

        public WrapperFactory(Factory factory, LayoutInflater inflater) {
            this.mFactory = factory;
            this.mInflater = inflater;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            Logger.v(TAG_FACTORY, "Factory.onCreateView(" + name + ")");

            View view = null;

            if (mFactory != null) {
                view = mFactory.onCreateView(name, context, attrs);
            }
            if (view == null) {
                try {
                    // The same short-name search: each prefix is tried in order, and
                    // ClassNotFoundException moves on to the next prefix.
                    if (-1 == name.indexOf('.')) {
                        // Short names are tried with each known package prefix
                        for (String prefix : sClassPrefixList) {
                            try {
                                view = mInflater.createView(name, prefix, attrs);
                                if (view != null) {
                                    break;
                                }
                            } catch (ClassNotFoundException e) {
                                // try the next prefix
                            }
                        }
                    } else {
                        view = mInflater.createView(name, null, attrs);
                    }

                } catch (Throwable t) {
                    // no need print
                    if (!(t instanceof ClassNotFoundException)) {
                        Logger.w(TAG_FACTORY, t.getMessage());
                    }
                }
            }
            beforeViewReturn(view);
            return view;
        }
    }


    /**
     * Searched in this order, and the first class found wins, so a name present in two packages
     * resolves to the earlier one.
     */
    private static final String[] sClassPrefixList = {
            "android.view.",
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    /**
     * Log tag for view dumps and scroll wiring in beforeViewReturn.
     */
    private static final String TAG_SCROLL = "HeatMap-Scrollable";

    /**
     * Log tag shared by both factory wrappers.
     */
    private static final String TAG_FACTORY = "HeatMap-Factory";

    /**
     * Each AbsListView created here gets its own scroll listener on its ViewTreeObserver while it
     * is attached to a window, which forwards every scroll change to WrapperLayoutManager. A null
     * view or a non-list view is only logged.
     */
    public static void beforeViewReturn(View view) {
        // Runs for null and non-list views too; for them this log line is the only effect.
        Logger.v(TAG_SCROLL, ViewUtils.dumpViewInfo(view));
        if (view instanceof AbsListView) {
            final AbsListView listView = (AbsListView)view;
            // One listener instance is created per list, so removal on detach can find the exact
            // object that was added.
            final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    WrapperLayoutManager.getInstance().onListViewScroll(listView);
                }
            };
            // The listener is registered on attach and dropped on detach, so it lives only on the
            // observer of the window the list currently belongs to. Reattaching adds it again
            // rather than leaking old registrations.
            listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                }
            });
        }
    }
}
