/*
 * Keeps the toolbar of the message list screen in step with the view model's toolbar model;
 * nothing else in the layout is bound. setVm sets flag 0 and requests a rebind. executeBindings
 * takes and clears the flags under the lock, passes vm.toolbarViewModel into the nested toolbar
 * binding, then runs that binding's own updates. No observable field is watched, so only setVm or
 * invalidateAll cause work here.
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
import com.renrarix.saas.viewmodel.state.MessageListViewModel;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

/**
 * Binds activity_message_list: vm.toolbarViewModel into the included toolbar; the list views are looked up by
 * the screen itself.
 */
public class ActivityMessageListBindingImpl extends ActivityMessageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root at 0 and the toolbar binding created from its include at 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar_2"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar_2});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutToolbar2Binding mboundView01;

    public ActivityMessageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMessageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.mboundView01 = (LayoutToolbar2Binding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-refresh bit, and the single mask in executeBindings,
                // 0x3, includes it.
                mDirtyFlags = 0x2L;
        }
        this.mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the toolbar has unapplied changes, even when this binding's flags
        // are clear.
        return this.mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.renrarix.saas.BR.vm == variableId) {
            setVm((MessageListViewModel) variable);
        }
        else {
            // Any id other than vm returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MessageListViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed under the lock so bits set during the update are kept for the next pass.
            mDirtyFlags = 0;
        }
        MessageListViewModel vm = mVm;
        ToolbarViewModel vmToolbarViewModel = null;

        // 0x3 = vm (0x1) | full refresh (0x2). With a null view model the toolbar is given null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.toolbarViewModel
                    vmToolbarViewModel = vm.getToolbarViewModel();
                }
            this.mboundView01.setVm(vmToolbarViewModel);
        }
        // Runs the toolbar's pending updates right after it may have received a new model.
        executeBindingsOn(this.mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
