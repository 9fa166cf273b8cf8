// Stand-in for LoadSir (com.kingja.loadsir, not served): one status page (loading, empty, error, ...) given by
// its layout; LoadService shows it over the registered view. A tap on a shown page asks for a reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    /** The page's layout. */
    protected abstract int onCreateView();

    /** Inflates this page for one LoadService (LoadSir calls it). */
    public View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
