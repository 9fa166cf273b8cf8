/*
 * Keeps the profile screen's views in step with a MeInfoViewModel and sends two taps to the
 * screen's click handler. Setters and field-change callbacks OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and refreshes only
 * the views whose bits are set. The nested toolbar binding receives vm.toolbarViewModel and is
 * invalidated, checked for pending work and given the lifecycle owner along with this one. Click
 * listeners are attached on the full-refresh bit and fetch the current handler only when a tap
 * arrives.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.baselibrary.callback.databind.StringObservableField;
import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.me.MeInfoActivity;
import com.renrarix.saas.viewmodel.state.MeInfoViewModel;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

/**
 * Binds activity_me_info: vm.toolbarViewModel into the included toolbar, vm.username, vm.phone and
 * vm.shopname into binding_3 to binding_5, the avatar (binding_2) to click.changeHead() and the
 * switch entry (binding_6) to click.changeAccount().
 */
public class ActivityMeInfoBindingImpl extends ActivityMeInfoBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: slot 0 is the root, whose include of layout_toolbar_2 fills slot 1,
        // and slots 2 to 6 hold the views cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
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
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityMeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed-field slots, matching registrations 0 to 2 made in
        // executeBindings for username, phone and shopname.
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutToolbar2Binding) bindings[1];
        // Registers the toolbar binding as this binding's child.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on to tell the avatar from
        // the switch entry.
        mCallback2 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 is flag 5, and every mask tested in
                // executeBindings (0x28, 0x29, 0x2a, 0x2c, 0x20) contains it, so this one bit
                // forces every view to be rebound.
                mDirtyFlags = 0x20L;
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
            setVm((MeInfoViewModel) variable);
        }
        else if (com.renrarix.saas.BR.click == variableId) {
            setClick((MeInfoActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MeInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 3 (0x8) is in the masks 0x28, 0x29, 0x2a and 0x2c, so a new view model re-reads
            // the toolbar model and all three text fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable MeInfoActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch of executeBindings tests 0x10, because the handler is read from mClick at
            // tap time.
            mDirtyFlags |= 0x10L;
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
        // slot 0 vm.username, 1 vm.phone, 2 vm.shopname: a whole-field change marks its text dirty
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == com.renrarix.saas.BR._all) {
            synchronized(this) {
                    // The slot number is the bit. For example, a phone change arrives as slot 1
                    // and sets 1L << 1 = 0x2. In executeBindings only the 0x2a block then matches,
                    // so only the phone text is rebound.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setter or field change made
            // while views are updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeInfoViewModel vm = mVm;
        ToolbarViewModel vmToolbarViewModel = null;
        StringObservableField vmUsername = null;
        StringObservableField vmPhone = null;
        StringObservableField vmShopname = null;

        // 0x28 is vm (0x8) plus full refresh (0x20), so a change to only a text field skips the
        // toolbar.
        if ((dirtyFlags & 0x28L) != 0) {
            if (vm != null) {
                // read vm.toolbarViewModel
                vmToolbarViewModel = vm.getToolbarViewModel();
            }
            this.mboundView01.setVm(vmToolbarViewModel);
        }
        // 0x29 adds username (0x1) to vm and full refresh.
        if ((dirtyFlags & 0x29L) != 0) {
            if (vm != null) {
                vmUsername = vm.getUsername();
            }
            // Moves observation slot 0 to the current username field, so its later changes reach
            // onFieldChange as slot 0. With null, the slot observes nothing.
            updateRegistration(0, vmUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmUsername != null ? vmUsername.get() : null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            if (vm != null) {
                vmPhone = vm.getPhone();
            }
            updateRegistration(1, vmPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmPhone != null ? vmPhone.get() : null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            if (vm != null) {
                vmShopname = vm.getShopname();
            }
            updateRegistration(2, vmShopname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmShopname != null ? vmShopname.get() : null);
        }
        // Listeners are attached only on a full refresh, since they depend on neither vm nor
        // click.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        // Runs after setVm above, so the toolbar binds a new toolbar model in the same pass.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        MeInfoActivity.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        // Source 1 is the avatar listener and source 2 the switch entry; any other id does
        // nothing.
        switch(sourceId) {
            case 1: click.changeHead(); break;
            case 2: click.changeAccount(); break;
            default: break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.username
        flag 1 (0x2L): vm.phone
        flag 2 (0x4L): vm.shopname
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): null
    flag mapping end*/
}
