/*
 * Binds the about-us screen's views to an AboutUsViewModel and a ProxyClick handler. State changes
 * travel through a bit mask, mDirtyFlags: setters and observable-field callbacks OR bits in under
 * a lock. executeBindings takes and clears the mask, then updates only the views whose bits were
 * set. The mask also drives the included toolbar binding. Seven callback objects, created once in
 * the constructor, carry source ids 1 to 7 and route taps back into _internalCallbackOnClick or
 * _internalCallbackInvoke. Those methods read the current handler at tap time.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrarix.saas.R;

/**
 * Implements both listener interfaces so each callback object can call back here with the source
 * id it was built with.
 */
public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding implements com.renrarix.saas.generated.callback.Function0.Listener, com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten view slots; the toolbar layout included at the root, index 0, takes slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_2"},
            new int[] {8},
            new int[] {R.layout.layout_toolbar_2});
        // Only tv_app_name is looked up by id, landing in slot 9; the other views are found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_name, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Binding of the included toolbar; it receives vm.getToolbarViewModel() and its own pending
     * bindings run at the end of executeBindings.
     */
    @NonNull
    private final com.renrarix.saas.databinding.LayoutToolbar2Binding mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ActivityAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked, local field 0, which executeBindings points at
        // vm.versionStr.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (com.renrarix.saas.databinding.LayoutToolbar2Binding) bindings[8];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once each view is held in a field, since the views are now reached
        // directly.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvChangeHost.setTag(null);
        this.tvHintLog.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.renrarix.saas.generated.callback.OnClickListener(this, 5);
        mCallback37 = new com.renrarix.saas.generated.callback.OnClickListener(this, 6);
        mCallback34 = new com.renrarix.saas.generated.callback.OnClickListener(this, 3);
        mCallback38 = new com.renrarix.saas.generated.callback.Function0(this, 7);
        mCallback35 = new com.renrarix.saas.generated.callback.OnClickListener(this, 4);
        mCallback32 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        // Listeners must exist before this call, because the first executeBindings attaches them
        // under flag 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone reaches every branch of executeBindings,
                // since both masks 0xb and 0xa include it.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar is invalidated too, so a full refresh reaches its views as well.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included toolbar still has dirty flags.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is vm and 1 is click; any other id changes nothing and returns false,
        // telling the caller the variable is not part of this layout.
        if (3 == variableId) {
            setVm((com.renrarix.saas.viewmodel.state.AboutUsViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrarix.saas.viewmodel.state.AboutUsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls in both masks, so a new vm rereads toolbarViewModel and versionStr and
            // rebinds the toolbar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 lies outside 0xb, 0xa and 0x8, so no view is rebound for it; the listeners
            // read mClick at tap time, so a new handler takes effect without rebinding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included toolbar binding runs under the same lifecycle owner as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered versionStr, is tracked; a change reported for any
        // other slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVersionStr((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVersionStr(com.renrarix.baselibrary.callback.databind.StringObservableField VmVersionStr, int fieldId) {
        // Only fieldId 0 marks the text dirty; other property ids on the field are ignored and
        // return false.
        if (fieldId == 0) {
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
        // The flags are copied and cleared under the lock, so a setter racing with this pass
        // records its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String versionStrGet = null;
        com.renrarix.saas.viewmodel.state.AboutUsViewModel vm = mVm;
        com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;
        com.renrarix.baselibrary.callback.databind.StringObservableField versionStr = null;
        com.renrarix.saas.viewmodel.state.ToolbarViewModel vmToolbarViewModel = null;

        // Example: if only the versionStr field changed, dirty is 0x1; 0x1 & 0xb is nonzero, so
        // the text is reread, but 0x1 & 0xa is zero, so the toolbar vm is not reset.
        if ((dirtyFlags & 0xbL) != 0) {

                if ((dirtyFlags & 0xaL) != 0) {
                    if (vm != null) {
                        // read vm.toolbarViewModel
                        vmToolbarViewModel = vm.getToolbarViewModel();
                    }
                }

                // versionStr is reread on any bit in 0xb, because a new vm may bring a different
                // observable.
                if (vm != null) {
                    // read vm.versionStr
                    versionStr = vm.getVersionStr();
                }
                // Re-points local field 0 at the current versionStr, so after a vm swap only the
                // new field's changes trigger rebinds.
                updateRegistration(0, versionStr);


                // With a null vm or null field, versionStrGet stays null and the text is set to
                // null.
                if (versionStr != null) {
                    // read vm.versionStr.get()
                    versionStrGet = versionStr.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView0.setVm(vmToolbarViewModel);
        }
        // 0x8 is set only by invalidateAll or by the all-ones starting value, so listeners are
        // attached on a full refresh rather than on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback32);
            this.mboundView4.setOnClickListener(mCallback35);
            this.mboundView5.setOnClickListener(mCallback36);
            this.mboundView6.setOnClickListener(mCallback37);
            // mboundView7 takes a Function0 through CustomBindAdapter.setOnClick instead of a
            // plain View.OnClickListener.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView7, mCallback38);
            this.tvChangeHost.setOnClickListener(mCallback34);
            this.tvHintLog.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // mboundView1 shows the version text and is also the testLog tap target.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, versionStrGet);
        }
        // Runs the toolbar's pending bindings after its vm has been assigned above.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClick into a local once and calls the handler method only when that
        // copy is non-null; an unknown sourceId does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.testLog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.closeLog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.changeHost();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.web1();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.web2();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.feedback();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * sourceId is not checked because id 7 is the only Function0 callback; the result is null
     * whether or not checkVersion ran.
     */
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.renrarix.saas.ui.activity.me.AboutUsActivity.ProxyClick click = mClick;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.checkVersion();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.versionStr
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
