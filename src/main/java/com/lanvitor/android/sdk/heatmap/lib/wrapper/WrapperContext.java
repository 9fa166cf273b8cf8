package com.lanvitor.android.sdk.heatmap.lib.wrapper;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;

/**
 * Base context of a hooked application or activity: its layout inflater is the heat map's
 * wrapping one (see HookHelper.hookLayoutInflater); everything else is the original context's.
 */
public class WrapperContext extends ContextWrapper {

    public enum Type {
        APPLICATION,
        ACTIVITY
    }

    private final Type mType;
    private LayoutInflater mInflater;

    public WrapperContext(Context base, Type type) {
        super(base);
        mType = type;
    }

    public Context getOriginBaseContext() {
        return getBaseContext();
    }

    public Type getType() {
        return mType;
    }

    @Override
    public Object getSystemService(String name) {
        // Asked first for every name, so all services except the inflater come from the base
        // context.
        Object service = super.getSystemService(name);
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                LayoutInflater inflater = HookHelper.hookLayoutInflater(this, (LayoutInflater) service);
                // The same instance back means no wrapping. Not caching it lets a later call wrap
                // once hooks are on.
                if (inflater == service) {
                    // not wrapped (hooks off): ask again next time
                    return service;
                }
                // From here on this context always returns the wrapped inflater. The cache is
                // unsynchronized.
                mInflater = inflater;
            }
            return mInflater;
        }
        return service;
    }
}
