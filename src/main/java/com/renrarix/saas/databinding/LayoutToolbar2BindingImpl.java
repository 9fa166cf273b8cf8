/*
 * Keeps the toolbar views in step with a ToolbarViewModel by tracking pending changes as bits in
 * mDirtyFlags. setVm and invalidateAll set bits and request a rebind. executeBindings later
 * snapshots and clears the bits under the lock, then rewrites only the views whose inputs changed.
 * The model's clearCount field is watched in observed slot 0, so its changes arrive through
 * onFieldChange and set their own bit.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renrarix.baselibrary.callback.databind.IntObservableField;
import com.renrarix.saas.R;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

public class LayoutToolbar2BindingImpl extends LayoutToolbar2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar needs an ID lookup; mapBindings fills the five-entry array as the
        // constructor reads it: 0 root, 1 title, 2 right text, 3 clear count, 4 toolbar.
        sViewsWithIds.put(R.id.toolbar_layout, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutToolbar2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutToolbar2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, matching updateRegistration slot 0 in
        // executeBindings and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (Toolbar) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarClearCount.setTag(null);
        this.toolbarRight.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every value even before
        // setVm; with no model the texts receive null and the clear count is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x4, which still
                // passes both the 0x7 and 0x6 masks and therefore refreshes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; it is the same id setVm passes to notifyPropertyChanged,
        // and any other id returns false without touching state.
        if (3 == variableId) {
            setVm((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ToolbarViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 passes both the 0x7 and 0x6 masks, so a new model rewrites the title, the right
            // text and the clear-count visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmClearCount((IntObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmClearCount(IntObservableField VmClearCount, int fieldId) {
        if (fieldId == com.renrarix.saas.BR._all) {
            synchronized(this) {
                    // Only bit 0x1 is set, so executeBindings recomputes the visibility but skips
                    // both setText calls, because 0x1 & 0x6 is 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing inside the lock means a change arriving during binding sets
            // fresh bits and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel vm = mVm;
        int vmClearCountVisibility = 0;
        String vmTitle = null;
        IntObservableField vmClearCount = null;
        Integer vmClearCountValue = null;
        String vmRightText = null;
        boolean vmClearCountIsOne = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (vm != null) {
                    // read vm title
                    vmTitle = vm.getTitle();
                    // read vm rightText
                    vmRightText = vm.getRightText();
                }
            }

            if (vm != null) {
                // read vm clearCount
                vmClearCount = vm.getClearCount();
            }
            // Runs on every pass so the listener follows whichever clearCount instance the current
            // model holds, and moves off the old one when the model changes.
            updateRegistration(0, vmClearCount);

            if (vmClearCount != null) {
                // read vm.clearCount.get()
                vmClearCountValue = vmClearCount.get();
            }

            // read safeUnbox(vm.clearCount.get()) == 1
            vmClearCountIsOne = ViewDataBinding.safeUnbox(vmClearCountValue) == 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(vmClearCountIsOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // the clear-count view is shown only when the count is exactly 1
            vmClearCountVisibility = vmClearCountIsOne ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a count of 1 gives VISIBLE; a count of 0 or 2, or a null model or field,
            // gives GONE, since safeUnbox turns null into 0.
            this.toolbarClearCount.setVisibility(vmClearCountVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model both texts receive null, because the getter reads above were
            // skipped.
            TextViewBindingAdapter.setText(this.toolbarRight, vmRightText);
            TextViewBindingAdapter.setText(this.toolbarTitle, vmTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.clearCount
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(vm.clearCount.get()) == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): safeUnbox(vm.clearCount.get()) == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
