/*
 * Binds the add-account login screen's views to a LoginViewModel and a LoginClick handler, in both
 * directions. The setters and the observable-field callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits, reads only the view-model fields
 * whose bits are set, re-registers for their change events and pushes the values into the views.
 * Edits to the text fields and to the checkbox flow back into the view model's username, password
 * and agreeChecked through the three InverseBindingListeners. Clicks on the two link views and on
 * mboundView7 are routed through numbered callbacks to web1, web2 or login on whatever click
 * handler is current.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback listener interfaces so that the callback objects built in the
 * constructor can call back into _internalCallbackOnClick and _internalCallbackInvoke, passing the
 * source id they were given.
 */
public class ActivityAddAccountBindingImpl extends ActivityAddAccountBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener, com.renrarix.saas.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 10 bound slots; the include rule below puts the layout_toolbar_2 binding in
        // slot 8, nested under the root view in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar_2"},
            new int[] {8},
            new int[] {com.renrarix.saas.R.layout.layout_toolbar_2});
        // Views found by resource id rather than by binding tag; login_user_protocol goes into
        // slot 9 and is handed to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrarix.saas.R.id.login_user_protocol, 9);
    }
    // views
    @NonNull
    private final com.renrarix.saas.databinding.LayoutToolbar2Binding mboundView0;
    /**
     * Root LinearLayout from slot 0; only its tag is cleared, and none of its attributes are
     * bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Its visibility comes straight from the int in viewmodel.passwordVisible, and its
     * check-change listener comes from the click handler.
     */
    @NonNull
    private final android.widget.CheckBox mboundView3;
    /**
     * Two-way bound to viewmodel.agreeChecked: setChecked pushes the model value in, and
     * mboundView4androidCheckedAttrChanged writes the user's toggles back.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView4;
    /**
     * Enabled only while viewmodel.loginEnable is true; tapping it runs mCallback5, which ends in
     * click.login().
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Function0 callback with source id 3; invoking it reaches _internalCallbackInvoke, which does
     * not look at the id.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback5;
    /**
     * Click callback with source id 1, attached to userAgreement and dispatched to click.web1();
     * mCallback4 above has id 2, is attached to privacyPolicy and goes to click.web2().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every text change in loginPassword: it reads the text as a String and stores it
        // in viewmodel.password, and does nothing when the view model or its password field is
        // null.
        @Override
        public void onChange() {
            // loginPassword text -> viewmodel.password
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPassword);
            // Reads mViewmodel once into a local, so that a concurrent setViewmodel cannot swap it
            // between the null check and the use.
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelPassword = viewmodel.getPassword();
                if (viewmodelPassword != null) {
                    // If the field then reports the change, flag 0x10 is set and the next pass
                    // writes the value back; TextViewBindingAdapter.setText skips text that is
                    // unchanged, so the round trip does not loop.
                    viewmodelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for loginPhone: its text is copied into viewmodel.username.
     */
    private androidx.databinding.InverseBindingListener loginPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // loginPhone text -> viewmodel.username
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPhone);
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelUsername = viewmodel.getUsername();
                if (viewmodelUsername != null) {
                    viewmodelUsername.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies mboundView4's checked state into viewmodel.agreeChecked each time the user toggles
     * it.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView4 checked state -> viewmodel.agreeChecked
            boolean callbackArg_0 = mboundView4.isChecked();
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelAgreeChecked = viewmodel.getAgreeChecked();
                if (viewmodelAgreeChecked != null) {
                    viewmodelAgreeChecked.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view tree and fills a 10-slot array using sIncludes and
     * sViewsWithIds; the private constructor then takes each view out of its slot.
     */
    public ActivityAddAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots this binding can register, matching local ids 0 to 6
        // in onFieldChange; the parent receives the views from slots 2, 1, 9, 6 and 5.
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.loginPassword.setTag(null);
        this.loginPhone.setTag(null);
        this.mboundView0 = (com.renrarix.saas.databinding.LayoutToolbar2Binding) bindings[8];
        // Registers the included toolbar binding as a child, so that its rebinds are driven from
        // this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.privacyPolicy.setTag(null);
        this.userAgreement.setTag(null);
        // Stores this binding on the root view, so that a later bind lookup on that root returns
        // this same instance.
        setRootTag(root);
        // listeners
        mCallback4 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        // These ids are what the dispatch methods switch on: 1 and 2 for the two link clicks, 3
        // for the login function.
        mCallback5 = new com.renrarix.saas.generated.callback.Function0(this, 3);
        mCallback3 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        // Starts with everything dirty, so the first executeBindings pass sets every view value
        // and attaches all the listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with just the invalidate-all bit 0x200. Every mask tested in
     * executeBindings contains 0x200, so that one bit makes every block run; the included toolbar
     * is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * True while any dirty bit is set here or while the included toolbar reports pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a layout variable by its numeric id: 1 goes to setClick and 2 to setViewmodel; any
     * other id returns false and changes nothing. A value of the wrong type for id 1 or 2 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: click
        if (1 == variableId) {
            setClick((com.renrarix.saas.ui.activity.me.AddAccountActivity.LoginClick) variable);
        }
        // 2: viewmodel
        else if (2 == variableId) {
            setViewmodel((com.renrarix.saas.viewmodel.state.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x80, which gates only the check-change listener of mboundView3; the click
     * callbacks read mClick at the moment of the click, so they need no rebind.
     */
    public void setClick(@Nullable com.renrarix.saas.ui.activity.me.AddAccountActivity.LoginClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Flag 0x100 is part of every view-model mask (0x300 and 0x301 through 0x340), so a new view
     * model makes every one of its fields be re-read and re-registered.
     */
    public void setViewmodel(@Nullable com.renrarix.saas.viewmodel.state.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the included toolbar binding as well, so both follow the
     * same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot that updateRegistration
     * used in executeBindings, 0 to 6, and it selects the handler that sets the matching dirty
     * bit; a true result requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsAddAccount((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onChangeViewmodelUsername((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewmodelLoginEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewmodelAgreeChecked((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 4 :
                return onChangeViewmodelPassword((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 5 :
                return onChangeViewmodelIsShowPwd((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 6 :
                return onChangeViewmodelPasswordVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, and only that case sets flag 0x1; other
     * property ids are ignored. The next six handlers follow the same rule for bits 0x2 to 0x40.
     */
    private boolean onChangeViewmodelIsAddAccount(com.renrarix.baselibrary.callback.databind.BooleanObservableField ViewmodelIsAddAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUsername(com.renrarix.baselibrary.callback.databind.StringObservableField ViewmodelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoginEnable(androidx.databinding.ObservableBoolean ViewmodelLoginEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAgreeChecked(com.renrarix.baselibrary.callback.databind.BooleanObservableField ViewmodelAgreeChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPassword(com.renrarix.baselibrary.callback.databind.StringObservableField ViewmodelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowPwd(com.renrarix.baselibrary.callback.databind.BooleanObservableField ViewmodelIsShowPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordVisible(androidx.databinding.ObservableInt ViewmodelPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock, so a change that arrives during this pass
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelIsAddAccountViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelUsernameGet = null;
        java.lang.String viewmodelPasswordGet = null;
        boolean viewmodelAgreeCheckedGet = false;
        int viewmodelPasswordVisibleGet = 0;
        com.renrarix.saas.ui.activity.me.AddAccountActivity.LoginClick click = mClick;
        boolean viewmodelIsShowPwdGet = false;
        androidx.databinding.ObservableBoolean viewmodelLoginEnable = null;
        boolean viewmodelIsAddAccountGet = false;
        boolean viewmodelLoginEnableGet = false;
        com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
        com.renrarix.saas.viewmodel.state.ToolbarViewModel viewmodelToolbarViewModel = null;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelIsAddAccount = null;
        com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelUsername = null;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelAgreeChecked = null;
        com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelPassword = null;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelIsShowPwd = null;
        androidx.databinding.ObservableInt viewmodelPasswordVisible = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener = null;

        // Mask 0x280 is the click bit 0x80 or the invalidate-all bit 0x200.
        if ((dirtyFlags & 0x280L) != 0) {
            if (click != null) {
                // read click.onCheckedChangeListener
                clickOnCheckedChangeListener = click.getOnCheckedChangeListener();
            }
        }
        // 0x37f covers every block driven by the view model: bits 0x1 to 0x40, the view-model bit
        // 0x100 and invalidate-all.
        if ((dirtyFlags & 0x37fL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    // read viewmodel.isAddAccount()
                    viewmodelIsAddAccount = null;
                if (viewmodel != null) {
                    // read viewmodel.isAddAccount()
                    viewmodelIsAddAccount = viewmodel.isAddAccount();
                }
                // updateRegistration moves the listener in slot 0 to the current observable and
                // drops the old one, and a null observable only unregisters. Doing this before the
                // read means that any later change sets flag 0x1.
                updateRegistration(0, viewmodelIsAddAccount);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isAddAccount().get())
                viewmodelIsAddAccountGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsAddAccount != null ? viewmodelIsAddAccount.get() : null);
            if((dirtyFlags & 0x301L) != 0) {
                if(viewmodelIsAddAccountGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isAddAccount().get()) ? View.VISIBLE : View.GONE
                viewmodelIsAddAccountViewVISIBLEViewGONE = ((viewmodelIsAddAccountGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Username is re-read when its field fires (0x2), when the view model changes or when
            // all is invalidated; a null view model or field leaves viewmodelUsernameGet null.
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.username
                    viewmodelUsername = viewmodel.getUsername();
                }
                updateRegistration(1, viewmodelUsername);


                if (viewmodelUsername != null) {
                    // read viewmodel.username.get()
                    viewmodelUsernameGet = viewmodelUsername.get();
                }
            }
            // A missing loginEnable field leaves viewmodelLoginEnableGet false, so mboundView7
            // ends up disabled.
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.loginEnable
                    viewmodelLoginEnable = viewmodel.getLoginEnable();
                }
                updateRegistration(2, viewmodelLoginEnable);


                if (viewmodelLoginEnable != null) {
                    // read viewmodel.loginEnable.get()
                    viewmodelLoginEnableGet = viewmodelLoginEnable.get();
                }
            }
            // The toolbar view model is not observed, so it is re-read only when the view model
            // itself changes or all is invalidated (mask 0x300).
            if ((dirtyFlags & 0x300L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.toolbarViewModel
                    viewmodelToolbarViewModel = viewmodel.getToolbarViewModel();
                }
            }
            // safeUnbox turns a null Boolean into false, so a missing agreeChecked field leaves
            // mboundView4 unchecked.
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.agreeChecked
                    viewmodelAgreeChecked = viewmodel.getAgreeChecked();
                }
                updateRegistration(3, viewmodelAgreeChecked);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.agreeChecked.get())
                viewmodelAgreeCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAgreeChecked != null ? viewmodelAgreeChecked.get() : null);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.password
                    viewmodelPassword = viewmodel.getPassword();
                }
                updateRegistration(4, viewmodelPassword);


                if (viewmodelPassword != null) {
                    // read viewmodel.password.get()
                    viewmodelPasswordGet = viewmodelPassword.get();
                }
            }
            // A missing isShowPwd field likewise gives false, and that value is passed to
            // CustomBindAdapter.showPwd for loginPassword.
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isShowPwd
                    viewmodelIsShowPwd = viewmodel.isShowPwd();
                }
                updateRegistration(5, viewmodelIsShowPwd);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowPwd.get())
                viewmodelIsShowPwdGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowPwd != null ? viewmodelIsShowPwd.get() : null);
            }
            // A missing passwordVisible field gives 0, which equals View.VISIBLE, so mboundView3
            // stays shown.
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.passwordVisible
                    viewmodelPasswordVisible = viewmodel.getPasswordVisible();
                }
                updateRegistration(6, viewmodelPasswordVisible);


                if (viewmodelPasswordVisible != null) {
                    // read viewmodel.passwordVisible.get()
                    viewmodelPasswordVisibleGet = viewmodelPasswordVisible.get();
                }
                }
            }
        // View writes come after all the reads, and each one uses the same mask as its read, so a
        // view is touched only when its source changed.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPassword, viewmodelPasswordGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.renrarix.saas.data.bindadapter.CustomBindAdapter.showPwd(this.loginPassword, viewmodelIsShowPwdGet);
        }
        // Watchers, listeners and click callbacks are attached only on an invalidate-all pass;
        // they read the view model and the click handler when an event fires, so they need no
        // reattaching when those change.
        if ((dirtyFlags & 0x200L) != 0) {

            // Each TextWatcher reports only to the inverse listener, so every edit in
            // loginPassword or loginPhone is copied back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPhoneandroidTextAttrChanged);
            // With a null OnCheckedChangeListener, mboundView4 reports its changes only to the
            // inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView7, mCallback5);
            this.privacyPolicy.setOnClickListener(mCallback4);
            this.userAgreement.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPhone, viewmodelUsernameGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The included toolbar's root is VISIBLE when isAddAccount is true and GONE otherwise,
            // which includes the case where the field or the view model is null.
            this.mboundView0.getRoot().setVisibility(viewmodelIsAddAccountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView0.setVm(viewmodelToolbarViewModel);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The int from passwordVisible is passed to setVisibility unchanged.
            this.mboundView3.setVisibility(viewmodelPasswordVisibleGet);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Gives mboundView3 the listener from click.getOnCheckedChangeListener(), or null when
            // no click handler is set.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.checkChange(this.mboundView3, clickOnCheckedChangeListener);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewmodelAgreeCheckedGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView7.setEnabled(viewmodelLoginEnableGet);
        }
        // Runs the included toolbar's pending bindings after setVm, so it shows the new toolbar
        // view model within this same pass.
        executeBindingsOn(mboundView0);
    }
    /**
     * Dispatches a click by source id: 1 calls click.web1() and 2 calls click.web2(). Any other
     * id, or a null click handler at the moment of the click, does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.renrarix.saas.ui.activity.me.AddAccountActivity.LoginClick click = mClick;



        switch(sourceId) {
            case 1: {
                // click
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.web1();
                }
                break;
            }
            case 2: {
                // click
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.web2();
                }
                break;
            }
        }
    }
    /**
     * Only mCallback5 (id 3) reaches this method, so sourceId is not checked; it calls
     * click.login() when a handler is set and returns null in place of a Unit value.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // click
        com.renrarix.saas.ui.activity.me.AddAccountActivity.LoginClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.login();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.isAddAccount()
        flag 1 (0x2L): viewmodel.username
        flag 2 (0x4L): viewmodel.loginEnable
        flag 3 (0x8L): viewmodel.agreeChecked
        flag 4 (0x10L): viewmodel.password
        flag 5 (0x20L): viewmodel.isShowPwd
        flag 6 (0x40L): viewmodel.passwordVisible
        flag 7 (0x80L): click
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): viewmodel.isAddAccount().get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewmodel.isAddAccount().get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
