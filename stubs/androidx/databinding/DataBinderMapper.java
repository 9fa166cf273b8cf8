// Stand-in for the androidx data-binding runtime (not served): maps a layout to its binding. The app supplies
// <app package>.DataBinderMapperImpl, which DataBindingUtil loads by name.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Unlike the library's class, this stub has no getLayoutId, View[] getDataBinder or
     * collectDependencies.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
