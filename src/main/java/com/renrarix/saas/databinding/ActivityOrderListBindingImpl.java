/*
 * Keeps the order list screen's search box, search button and nested toolbar in step with an
 * OrderListViewModel. The box is two-way: executeBindings writes vm.searchStr into it, and a
 * watcher attached on the full-refresh pass writes each edit back into that field. A whole-field
 * change reported on searchStr then sets flag 0 and rebinds the box. Setters and field changes OR
 * bits into mDirtyFlags, and executeBindings takes and clears them under the lock, reading values
 * first and applying them to views afterwards. The search button calls the current handler's
 * search().
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.baselibrary.callback.databind.StringObservableField;
import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.search.OrderListActivity;
import com.renrarix.saas.viewmodel.state.OrderListViewModel;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

/**
 * Binds activity_order_list: vm.toolbarViewModel into the included toolbar, the search box
 * (binding_2) two-way to vm.searchStr and the search button (binding_3) to click.search().
 */
public class ActivityOrderListBindingImpl extends ActivityOrderListBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: root at 0, the toolbar binding from the include at 1, the search box at 2
        // and the search button at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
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
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the typed text back to vm.searchStr
            java.lang.String mboundView2Text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // mVm is read when the text changes, not when the listener was created. With no view
            // model or no searchStr field, the typed text is not stored.
            OrderListViewModel vm = mVm;
            if (vm != null) {
                StringObservableField vmSearchStr = vm.getSearchStr();
                if (vmSearchStr != null) {
                    vmSearchStr.set(mboundView2Text);
                }
            }
        }
    };

    public ActivityOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: vm.searchStr in slot 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutToolbar2Binding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 (flag 3) is the full-refresh bit, contained in every mask used in
                // executeBindings: 0xb, 0xa and 0x8.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.renrarix.saas.BR.vm == variableId) {
            setVm((OrderListViewModel) variable);
        }
        else if (com.renrarix.saas.BR.click == variableId) {
            setClick((OrderListActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable OrderListViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is in both 0xb and 0xa, so a new view model re-reads both the search text and
            // the toolbar model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable OrderListActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch tests 0x4, because the handler is read from mClick at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchStr((StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchStr(StringObservableField VmSearchStr, int fieldId) {
        // Only a whole-field change counts; any other field id marks nothing and returns false.
        if (fieldId == com.renrarix.saas.BR._all) {
            synchronized(this) {
                    // Flag 0 is in 0xb but not in 0xa. A typed edit, for example, rebinds the box
                    // text and leaves the toolbar alone.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderListViewModel vm = mVm;
        StringObservableField vmSearchStr = null;
        java.lang.String vmSearchStrGet = null;
        ToolbarViewModel vmToolbarViewModel = null;

        // 0xb = searchStr (0x1) | vm (0x2) | full refresh (0x8). Values are read here and applied
        // to views after the batch.
        if ((dirtyFlags & 0xbL) != 0) {
                // 0xa leaves out the searchStr bit, so the toolbar model is fetched only when the
                // view model changed or everything is refreshed.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (vm != null) {
                        // read vm.toolbarViewModel
                        vmToolbarViewModel = vm.getToolbarViewModel();
                    }
                }
                if (vm != null) {
                    // read vm.searchStr
                    vmSearchStr = vm.getSearchStr();
                }
                // Points slot 0's listener at the current searchStr field so its later changes
                // reach onFieldChange; with null, nothing is observed.
                updateRegistration(0, vmSearchStr);
                if (vmSearchStr != null) {
                    // read vm.searchStr.get()
                    vmSearchStrGet = vmSearchStr.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView01.setVm(vmToolbarViewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The text is null when the view model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmSearchStrGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            // Attached on each full refresh with only the inverse listener set, so edits flow back
            // into vm.searchStr through mboundView2androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        // Runs the toolbar's own updates after it may have received a new model.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        OrderListActivity.ProxyClick click = mClick;
        // Taps are dropped when no handler is set.
        if (click == null) {
            return;
        }
        // Only one click listener exists, so sourceId is not checked.
        click.search();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.searchStr
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
