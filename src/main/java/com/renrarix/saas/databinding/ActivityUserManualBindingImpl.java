/*
 * Concrete binding for the manual screen. It maps three slots, takes the toolbar binding and the
 * WebView as base fields, and registers the toolbar as a contained binding. setVm stores the
 * model, sets bit 0x2, notifies and requests a rebind. executeBindings pushes vm's toolbar view
 * model into the toolbar when vm changed or everything was invalidated, then runs the toolbar's
 * own pending work.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.viewmodel.state.UserManualViewModel;

/**
 * Binding for the user manual screen: passes vm.toolbarViewModel into the included toolbar.
 */
public class ActivityUserManualBindingImpl extends ActivityUserManualBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: 0 is the root, 1 is the included toolbar, 2 is the id-only web_view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include under root index 0 fills slot 1 with a binding inflated from
        // layout_toolbar_2.
        sIncludes.setIncludes(0,
                new String[]{"layout_toolbar_2"},
                new int[]{1},
                new int[]{R.layout.layout_toolbar_2});
        // web_view is found by its id and lands in slot 2, which the base class exposes as
        // webView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityUserManualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityUserManualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor stores includeToolbar and webView, and a local field count of 1
        // gives room for slot 0, which onFieldChange maps to the toolbar.
        super(bindingComponent, root, 1
                , (LayoutToolbar2Binding) bindings[1]
                , (android.webkit.WebView) bindings[2]
        );
        // This has to follow super(), because includeToolbar is assigned there.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set; it falls inside the 0x6 mask, so the first
            // pass sets the toolbar vm.
            mDirtyFlags = 0x4L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3: vm
        if (3 == variableId) {
            // A value of the wrong type throws ClassCastException here.
            setVm((UserManualViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable UserManualViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // This notifies with the same id 3 that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((LayoutToolbar2Binding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeToolbar(LayoutToolbar2Binding IncludeToolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other field id reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrarix.saas.viewmodel.state.ToolbarViewModel vmToolbarViewModel = null;
        com.renrarix.saas.viewmodel.state.UserManualViewModel vm = mVm;

        // 0x6 is vm (0x2) plus full invalidation (0x4). With the flags at 0x1 only, 0x1 & 0x6 is
        // 0, so the toolbar vm is not set again.
        if ((dirtyFlags & 0x6L) != 0) {


            if (vm != null) {
                // read vm.toolbarViewModel
                vmToolbarViewModel = vm.getToolbarViewModel();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null vm leaves vmToolbarViewModel null, which clears the toolbar's vm.
            this.includeToolbar.setVm(vmToolbarViewModel);
        }
        // The toolbar binding applies its own pending changes within this pass.
        executeBindingsOn(includeToolbar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
