/*
 * Concrete binding for the "me" screen. It maps twelve slots: the root, the header, the shop name
 * text, six entries, and, by id, btnShare, ivHead and tvName. Two observable slots hold
 * vm.username and vm.shopname, and their changes set their own dirty bits through onFieldChange.
 * executeBindings clears the flags, rewrites only the texts whose masks match, re-points each
 * observer at the current field, and attaches the eight listeners on a full invalidation. Taps
 * dispatch by source id to the click proxy held when the tap happens.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.baselibrary.callback.databind.StringObservableField;
import com.renrarix.saas.R;
import com.renrarix.saas.ui.fragment.me.MeFragment;
import com.renrarix.saas.viewmodel.state.MeViewModel;

/**
 * Binds fragment_me: vm.username into tvName and vm.shopname into binding_2; the header (binding_1)
 * opens click.meInfo(), binding_3 to binding_8 are setting, introduce, aboutAs, ruleSetting,
 * approvalSetting and staffManager, and btnShare is click.share().
 */
public class FragmentMeBindingImpl extends FragmentMeBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no included layout.
        sIncludes = null;
        // These three views are mapped by id into slots 9 to 11 and reach the base constructor as
        // btnShare, ivHead and tvName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_share, 9);
        sViewsWithIds.put(R.id.iv_head, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * The six entries sit in slots 3 to 8.
     */
    @NonNull
    private final TextView[] mboundViews = new TextView[6];
    // listeners
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks = new android.view.View.OnClickListener[8];

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for vm.username and slot 1 for vm.shopname, both registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (Button) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        for (int i = 0; i < 6; i++) {
            this.mboundViews[i] = (TextView) bindings[i + 3];
            this.mboundViews[i].setTag(null);
        }
        setRootTag(root);
        // listeners: 1 header, 2 to 7 the entries, 8 share
        for (int i = 0; i < 8; i++) {
            // Listener i gets source id i+1, so mCallbacks[0] calls meInfo and mCallbacks[7] calls
            // share.
            mCallbacks[i] = new com.renrarix.saas.generated.callback.OnClickListener(this, i + 1);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both text masks (0x15, 0x16) and in the listener check, so the
                // first pass sets both texts and attaches every listener.
                mDirtyFlags = 0x10L;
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
        if (com.renrarix.saas.BR.vm == variableId) {
            setVm((MeViewModel) variable);
        }
        else if (com.renrarix.saas.BR.click == variableId) {
            setClick((MeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both text masks, so a new vm refreshes both texts and their
            // registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable MeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x8 matches no mask in executeBindings; taps read mClick directly.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 vm.username, 1 vm.shopname: a whole-field change marks its text dirty
        if (localFieldId >= 0 && localFieldId <= 1 && fieldId == com.renrarix.saas.BR._all) {
            synchronized(this) {
                    // Slot 0 sets 0x1 (username) and slot 1 sets 0x2 (shopname); other slots or
                    // field ids return false and mark nothing.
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
            // Copying and clearing under the lock keeps any bit set meanwhile for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeViewModel vm = mVm;
        StringObservableField vmUsername = null;
        StringObservableField vmShopname = null;

        // 0x15 is username (0x1), vm (0x4) and full invalidation (0x10). A shopname-only change
        // gives 0x2 & 0x15 = 0, so tvName is left alone.
        if ((dirtyFlags & 0x15L) != 0) {
            if (vm != null) {
                vmUsername = vm.getUsername();
            }
            // This moves observable slot 0 onto the current field, or clears it when the field is
            // null, so only the present field's changes reach onFieldChange.
            updateRegistration(0, vmUsername);
            // A null vm or a null field sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUsername != null ? vmUsername.get() : null);
        }
        // 0x16 is shopname (0x2), vm (0x4) and full invalidation (0x10).
        if ((dirtyFlags & 0x16L) != 0) {
            if (vm != null) {
                vmShopname = vm.getShopname();
            }
            updateRegistration(1, vmShopname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmShopname != null ? vmShopname.get() : null);
        }
        // Listeners are attached only on a full invalidation; they do not depend on vm or click.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallbacks[0]);
            for (int i = 0; i < 6; i++) {
                this.mboundViews[i].setOnClickListener(mCallbacks[i + 1]);
            }
            this.btnShare.setOnClickListener(mCallbacks[7]);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Taking mClick at tap time makes a later setClick effective without a rebind; with no
        // proxy, the tap is ignored.
        MeFragment.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        switch(sourceId) {
            case 1: click.meInfo(); break;
            case 2: click.setting(); break;
            case 3: click.introduce(); break;
            case 4: click.aboutAs(); break;
            case 5: click.ruleSetting(); break;
            case 6: click.approvalSetting(); break;
            case 7: click.staffManager(); break;
            case 8: click.share(); break;
            default: break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.username
        flag 1 (0x2L): vm.shopname
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
