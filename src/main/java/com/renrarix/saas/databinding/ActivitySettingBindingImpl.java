/*
 * Concrete binding for the settings screen. The constructor casts ten mapped slots into the root,
 * the included toolbar binding and eight entry TextViews, and gives each entry a listener carrying
 * its own source id. The setters record a value, set a dirty bit, notify observers and request a
 * rebind. executeBindings copies and clears the bits under a lock, passes vm's toolbar view model
 * to the toolbar, attaches listeners only on a full invalidation, then runs the toolbar's own
 * pending work. A tap reaches _internalCallbackOnClick, which dispatches by source id to the
 * current click proxy.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.me.SettingActivity;
import com.renrarix.saas.viewmodel.state.SettingViewModel;
import com.renrarix.saas.viewmodel.state.ToolbarViewModel;

/**
 * Binds activity_setting: vm.toolbarViewModel into the included toolbar and the eight entries
 * (binding_2 to binding_9) to click's handlers, in layout order.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 is the included toolbar, and 2 to 9 are the eight entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits under the root (index 0) and fills slot 1 with a LayoutToolbar2Binding
        // inflated from layout_toolbar_2.
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar_2"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar_2});
        // No view is mapped by id, so every slot comes from the include or the tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutToolbar2Binding mboundView01;
    @NonNull
    private final TextView[] mboundViews = new TextView[8];
    // listeners
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks = new android.view.View.OnClickListener[8];

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the ten-slot array that the private constructor casts by index; a
        // layout with a different view order would fail those casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that view mapping left on the view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutToolbar2Binding) bindings[1];
        setContainedBinding(this.mboundView01);
        // Entry i sits in slot i+2 and gets source id i+1, so entry 0 calls messagePushSetting and
        // entry 7 calls logout.
        for (int i = 0; i < 8; i++) {
            this.mboundViews[i] = (TextView) bindings[i + 2];
            this.mboundViews[i].setTag(null);
            mCallbacks[i] = new com.renrarix.saas.generated.callback.OnClickListener(this, i + 1);
        }
        setRootTag(root);
        // Starts the first bind pass, which needs the 0x4 bit so that listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial all-ones mask with the full-invalidation
                // bit, which both checks in executeBindings include.
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately.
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
        // The binding still counts as pending while the toolbar has work, even when this binding's
        // flags are clear.
        return mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than vm or click returns false and changes nothing; a value of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (com.renrarix.saas.BR.vm == variableId) {
            setVm((SettingViewModel) variable);
        }
        else if (com.renrarix.saas.BR.click == variableId) {
            setClick((SettingActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SettingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read vm.toolbarViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.renrarix.saas.BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable SettingActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings; clicks read mClick when they happen, so
            // a new proxy needs no view update.
            mDirtyFlags |= 0x2L;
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
        // With no registered fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running meanwhile sets its bit
            // for the next pass and the bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingViewModel vm = mVm;
        ToolbarViewModel vmToolbarViewModel = null;

        // 0x5 is vm (0x1) plus full invalidation (0x4). After setVm alone, the flags are 0x1: the
        // toolbar vm is refreshed, but 0x1 & 0x4 is 0, so the listeners are left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null vm passes null to the toolbar binding.
                if (vm != null) {
                    // read vm.toolbarViewModel
                    vmToolbarViewModel = vm.getToolbarViewModel();
                }
            this.mboundView01.setVm(vmToolbarViewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            for (int i = 0; i < 8; i++) {
                this.mboundViews[i].setOnClickListener(mCallbacks[i]);
            }
        }
        // The toolbar binding applies its pending changes in the same pass as this one.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading mClick at tap time makes a later setClick take effect at once; with no proxy
        // set, the tap does nothing.
        SettingActivity.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        // The source ids are the i+1 values given in the constructor; any other id falls through
        // with no action.
        switch(sourceId) {
            case 1: click.messagePushSetting(); break;
            case 2: click.updatePwd(); break;
            case 3: click.clearCache(); break;
            case 4: click.refreshToken(); break;
            case 5: click.toTestView(); break;
            case 6: click.toZxl(); break;
            case 7: click.toZw(); break;
            case 8: click.logout(); break;
            default: break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
