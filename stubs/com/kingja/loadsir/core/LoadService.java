// Stand-in for LoadSir (com.kingja.loadsir, not served): puts the registered view into a frame (in its place in
// the parent) and shows either the view itself (SuccessCallback) or one status page over it.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir loadSir;
    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.target = target;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCallback(loadSir.defaultCallback);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * This stub switches pages on the calling thread, while LoadSir posts the switch to the main
     * thread when called from another thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View shown = callback == SuccessCallback.class ? target : page(callback);
        target.setVisibility(shown == target ? View.VISIBLE : View.INVISIBLE);
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        if (shown != target) {
            shown.bringToFront();
        }
        current = callback;
    }

    /** Lets the caller fill in a page (e.g. the error text) before or while it shows. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        if (transport != null) {
            transport.order(target.getContext(), callback == SuccessCallback.class ? target : page(callback));
        }
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View page(Class<? extends Callback> type) {
        View page = pages.get(type);
        if (page != null) {
            return page;
        }
        Callback callback = null;
        for (Callback c : loadSir.callbacks) {
            if (c.getClass() == type) {
                callback = c;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException("The callback " + type.getName() + " is not added to LoadSir");
        }
        page = callback.inflate(target.getContext(), loadLayout);
        page.setVisibility(View.GONE);
        page.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        loadLayout.addView(page);
        pages.put(type, page);
        return page;
    }
}
