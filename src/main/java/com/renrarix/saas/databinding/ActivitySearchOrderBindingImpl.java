/*
 * Keeps the order search screen's text box in step with a SearchOrderViewModel's searchStr in both
 * directions, and routes two taps to the screen's click handler. Setters and the observed field OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes and clears them under the
 * lock, reads vm.searchStr and puts its text in the box. On the full-refresh pass it also attaches
 * both click listeners and the watcher that writes edits back into the field. There is no included
 * layout, so invalidation and pending work concern only this binding.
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
import com.renrarix.saas.ui.activity.search.SearchOrderActivity;
import com.renrarix.saas.viewmodel.state.SearchOrderViewModel;

/**
 * Binds activity_search_order: the search box (binding_1) two-way to vm.searchStr, the cancel
 * (binding_2) and clear (binding_3) labels to click.finish() / click.clear().
 */
public class ActivitySearchOrderBindingImpl extends ActivitySearchOrderBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id table, so all four views come from slots 0 to 3 of the array that
        // mapBindings returns.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the typed text back to vm.searchStr
            java.lang.String mboundView1Text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // mVm is read at the moment of the edit. With no view model or no searchStr field, the
            // typed text is not stored.
            SearchOrderViewModel vm = mVm;
            if (vm != null) {
                StringObservableField vmSearchStr = vm.getSearchStr();
                if (vmSearchStr != null) {
                    vmSearchStr.set(mboundView1Text);
                }
            }
        }
    };

    public ActivitySearchOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySearchOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: vm.searchStr in slot 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 tell the cancel label from the clear label in
        // _internalCallbackOnClick.
        mCallback2 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 (flag 3) is the full-refresh bit and is in both masks tested, 0xb and 0x8.
                mDirtyFlags = 0x8L;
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
        // With no child binding, only this binding's flags matter.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.renrarix.saas.BR.vm == variableId) {
            setVm((SearchOrderViewModel) variable);
        }
        else if (com.renrarix.saas.BR.click == variableId) {
            setClick((SearchOrderActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SearchOrderViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is in 0xb, so a new view model re-reads searchStr and re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable SearchOrderActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch tests 0x4, since taps look up mClick when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.click);
        super.requestRebind();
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
        // Only a whole-field change marks flag 0; other field ids return false.
        if (fieldId == com.renrarix.saas.BR._all) {
            synchronized(this) {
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
            // Zeroed inside the lock so changes arriving during the update set bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        SearchOrderViewModel vm = mVm;
        StringObservableField vmSearchStr = null;
        java.lang.String vmSearchStrGet = null;

        // 0xb = searchStr (0x1) | vm (0x2) | full refresh (0x8). For example, an edit that sets
        // only 0x1 still matches, so the box is refreshed with the stored string.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.searchStr
                    vmSearchStr = vm.getSearchStr();
                }
                // Moves slot 0's listener to the current field, or stops observing when the field
                // is null.
                updateRegistration(0, vmSearchStr);
                if (vmSearchStr != null) {
                    // read vm.searchStr.get()
                    vmSearchStrGet = vmSearchStr.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // The text is null when the view model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmSearchStrGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            // Attached on full refresh only; of the four watcher hooks, only the inverse listener
            // is non-null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        SearchOrderActivity.ProxyClick click = mClick;
        // Taps are ignored while no handler is set.
        if (click == null) {
            return;
        }
        // Source 1 calls finish() and source 2 calls clear(); other ids do nothing.
        switch(sourceId) {
            case 1: click.finish(); break;
            case 2: click.clear(); break;
            default: break;
        }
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
