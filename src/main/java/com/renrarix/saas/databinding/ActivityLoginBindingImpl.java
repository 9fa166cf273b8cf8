/*
 * Implements the login binding by pushing LoginViewModel observables into the views and writing
 * user edits back. Setting the viewmodel, the click handler or any of six observed fields raises a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * re-reads only the values whose masks match. Each observable is registered in its own slot, so
 * later changes arrive through onFieldChange. Text and checkbox edits flow back through three
 * InverseBindingListener fields, and clicks on the agreement, privacy and login views return as
 * numbered callbacks that forward to the current LoginClick. The constructor must end with
 * invalidateAll so that the first pass wires the listeners.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.R;

import kotlin.Unit;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener, com.renrarix.saas.generated.callback.Function0.Listener {

    /**
     * Views that have ids but no bound expressions get fixed slots after the bound ones, 8 and 9,
     * so mapBindings can place them in the ten-entry array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login_type, 8);
        sViewsWithIds.put(R.id.login_user_protocol, 9);
    }
    // views
    @NonNull
    private final android.widget.CheckBox mboundView3;
    /**
     * Checkbox bound two-way to viewmodel.agreeChecked.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView4;
    /**
     * View whose click runs LoginClick.login and whose enabled state follows
     * viewmodel.loginEnable.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Function0 callback with id 3; invoking it calls _internalCallbackInvoke.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback29;
    /**
     * Click callback with id 2, routed to click.web2 through _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the typed text back to viewmodel.password
            java.lang.String loginPasswordText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPassword);
            // mViewmodel is read when the change happens, so text typed before any viewmodel is
            // set is dropped rather than stored.
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelPassword = viewmodel.getPassword();
                if (viewmodelPassword != null) {
                    // The set notifies slot 3, which sets 0x8 and rebinds. The rebind writes the
                    // same text back, and TextViewBindingAdapter.setText leaves unchanged text
                    // alone, so the round trip stops there.
                    viewmodelPassword.set(loginPasswordText);
                }
            }
        }
    };
    /**
     * Same pattern for the phone field, feeding viewmodel.username, which is watched in slot 0.
     */
    private androidx.databinding.InverseBindingListener loginPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the typed text back to viewmodel.username
            java.lang.String loginPhoneText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPhone);
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelUsername = viewmodel.getUsername();
                if (viewmodelUsername != null) {
                    viewmodelUsername.set(loginPhoneText);
                }
            }
        }
    };
    /**
     * Mirrors the checkbox state into viewmodel.agreeChecked (slot 2); the rebind's setChecked
     * does nothing when the state already matches.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write the checked state back to viewmodel.agreeChecked
            boolean mboundView4Checked = mboundView4.isChecked();
            com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelAgreeChecked = viewmodel.getAgreeChecked();
                if (viewmodelAgreeChecked != null) {
                    viewmodelAgreeChecked.set(mboundView4Checked);
                }
            }
        }
    };

    /**
     * One bit per input: 0x1 username, 0x2 loginEnable, 0x4 agreeChecked, 0x8 password, 0x10
     * isShowPwd, 0x20 passwordVisible, 0x40 click, 0x80 viewmodel, 0x100 full invalidation. Always
     * accessed under synchronized(this); the constructor's invalidateAll replaces this starting
     * value with 0x100.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array: index 0 is the ScrollView, 1 to 7 are the bound
        // views, and 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, matching the cases in onFieldChange and the updateRegistration
        // calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags now that each view is resolved; setRootTag then marks the root
        // as belonging to this binding.
        this.loginPassword.setTag(null);
        this.loginPhone.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.privacyPolicy.setTag(null);
        this.scrollLayout.setTag(null);
        this.userAgreement.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.renrarix.saas.generated.callback.Function0(this, 3);
        mCallback28 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        // Must come last. It sets 0x100, and only that bit makes executeBindings attach the text
        // watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is part of every mask in executeBindings, so this
                // bit alone makes every block run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from construction until a binding pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 1 = click, 2 = viewmodel
        if (1 == variableId) {
            setClick((com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick) variable);
        }
        else if (2 == variableId) {
            setViewmodel((com.renrarix.saas.viewmodel.state.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for an unknown id so the caller can tell the variable was not taken.
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x40 only re-reads the checked-change listener; the click callbacks read mClick at
            // click time and need no rebind.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of variable id 1, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.renrarix.saas.viewmodel.state.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x80 is in every viewmodel mask, so a new viewmodel re-reads all six fields and
            // moves their registrations from the old viewmodel's observables to the new ones.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 username, 1 loginEnable, 2
        // agreeChecked, 3 password, 4 isShowPwd, 5 passwordVisible. The return value tells the
        // caller whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelUsername((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewmodelLoginEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelAgreeChecked((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewmodelPassword((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeViewmodelIsShowPwd((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 5 :
                return onChangeViewmodelPasswordVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelUsername(com.renrarix.baselibrary.callback.databind.StringObservableField ViewmodelUsername, int fieldId) {
        // fieldId 0 means the whole value changed. Any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoginEnable(androidx.databinding.ObservableBoolean ViewmodelLoginEnable, int fieldId) {
        // Same rule as for username, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAgreeChecked(com.renrarix.baselibrary.callback.databind.BooleanObservableField ViewmodelAgreeChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPassword(com.renrarix.baselibrary.callback.databind.StringObservableField ViewmodelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowPwd(com.renrarix.baselibrary.callback.databind.BooleanObservableField ViewmodelIsShowPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordVisible(androidx.databinding.ObservableInt ViewmodelPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock. A change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals below start at null, false or 0, so with no viewmodel the views get empty
        // text, unchecked states and visibility 0.
        com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick click = mClick;
        com.renrarix.saas.viewmodel.state.LoginViewModel viewmodel = mViewmodel;
        com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelUsername = null;
        androidx.databinding.ObservableBoolean viewmodelLoginEnable = null;
        boolean viewmodelLoginEnableGet = false;
        androidx.databinding.ObservableInt viewmodelPasswordVisible = null;
        int viewmodelPasswordVisibleGet = 0;
        android.widget.CompoundButton.OnCheckedChangeListener clickOnCheckedChangeListener = null;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelAgreeChecked = null;
        java.lang.String viewmodelUsernameGet = null;
        java.lang.String viewmodelPasswordGet = null;
        java.lang.Boolean viewmodelAgreeCheckedGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelAgreeChecked = false;
        com.renrarix.baselibrary.callback.databind.StringObservableField viewmodelPassword = null;
        java.lang.Boolean viewmodelIsShowPwdGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIsShowPwd = false;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField viewmodelIsShowPwd = null;

        // 0x140 covers a new click handler or a full invalidation; either one re-reads the
        // handler's checked-change listener.
        if ((dirtyFlags & 0x140L) != 0) {



                if (click != null) {
                    // read click.onCheckedChangeListener
                    clickOnCheckedChangeListener = click.getOnCheckedChangeListener();
                }
        }
        // 0x1bf is every bit except 0x40, so a click change on its own skips all viewmodel reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Example: a typed phone number sets dirty 0x1, which matches only 0x1bf and 0x181.
            // Only username is re-read, and later only loginPhone's text is set.
            if ((dirtyFlags & 0x181L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.username
                        viewmodelUsername = viewmodel.getUsername();
                    }
                    // Runs even when viewmodelUsername is null, which drops the listener that slot
                    // 0 held on the old field.
                    updateRegistration(0, viewmodelUsername);


                    if (viewmodelUsername != null) {
                        // read viewmodel.username.get()
                        viewmodelUsernameGet = viewmodelUsername.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.loginEnable
                        viewmodelLoginEnable = viewmodel.getLoginEnable();
                    }
                    updateRegistration(1, viewmodelLoginEnable);


                    if (viewmodelLoginEnable != null) {
                        // read viewmodel.loginEnable.get()
                        viewmodelLoginEnableGet = viewmodelLoginEnable.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.agreeChecked
                        viewmodelAgreeChecked = viewmodel.getAgreeChecked();
                    }
                    // safeUnbox below turns a null Boolean into false, so a missing field leaves
                    // the checkbox unchecked.
                    updateRegistration(2, viewmodelAgreeChecked);


                    if (viewmodelAgreeChecked != null) {
                        // read viewmodel.agreeChecked.get()
                        viewmodelAgreeCheckedGet = viewmodelAgreeChecked.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.agreeChecked.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelAgreeChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelAgreeCheckedGet);
            }
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.password
                        viewmodelPassword = viewmodel.getPassword();
                    }
                    updateRegistration(3, viewmodelPassword);


                    if (viewmodelPassword != null) {
                        // read viewmodel.password.get()
                        viewmodelPasswordGet = viewmodelPassword.get();
                    }
            }
            // isShowPwd is unboxed the same way and then passed to CustomBindAdapter.showPwd for
            // the password field.
            if ((dirtyFlags & 0x190L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.isShowPwd
                        viewmodelIsShowPwd = viewmodel.isShowPwd();
                    }
                    updateRegistration(4, viewmodelIsShowPwd);


                    if (viewmodelIsShowPwd != null) {
                        // read viewmodel.isShowPwd.get()
                        viewmodelIsShowPwdGet = viewmodelIsShowPwd.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isShowPwd.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIsShowPwd = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsShowPwdGet);
            }
            // passwordVisible is an int handed straight to setVisibility; the default 0 equals
            // View.VISIBLE.
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.passwordVisible
                        viewmodelPasswordVisible = viewmodel.getPasswordVisible();
                    }
                    updateRegistration(5, viewmodelPasswordVisible);


                    if (viewmodelPasswordVisible != null) {
                        // read viewmodel.passwordVisible.get()
                        viewmodelPasswordVisibleGet = viewmodelPasswordVisible.get();
                    }
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPassword, viewmodelPasswordGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            com.renrarix.saas.data.bindadapter.CustomBindAdapter.showPwd(this.loginPassword, androidxDatabindingViewDataBindingSafeUnboxViewmodelIsShowPwd);
        }
        // Only a full invalidation attaches these. Each listener reads mViewmodel or mClick when
        // it fires, so none of them needs replacing after a variable changes.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPhoneandroidTextAttrChanged);
            // Passing null for the user listener leaves only the inverse listener on the checkbox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            // The login view's click goes through CustomBindAdapter with the Function0 callback,
            // id 3.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.setOnClick(this.mboundView7, mCallback29);
            this.privacyPolicy.setOnClickListener(mCallback28);
            this.userAgreement.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPhone, viewmodelUsernameGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Shows or hides the checkbox using the int from passwordVisible.
            this.mboundView3.setVisibility(viewmodelPasswordVisibleGet);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // With no click handler, a null listener is passed here.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.checkChange(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener) clickOnCheckedChangeListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewmodelAgreeChecked);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // loginEnable gates the view whose click runs login.
            this.mboundView7.setEnabled(viewmodelLoginEnableGet);
        }
    }

    // callback 1: user agreement, callback 2: privacy policy
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Looks up mClick when the click happens, so a handler set later takes effect at once; a
        // null handler or an unknown id does nothing.
        switch (sourceId) {
            case 1: {
                com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick click = mClick;
                if (click != null) {
                    click.web1();
                }
                break;
            }
            case 2: {
                com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick click = mClick;
                if (click != null) {
                    click.web2();
                }
                break;
            }
        }
    }

    // callback 3: login button
    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        // sourceId is not checked because 3 is the only Function0 callback this binding creates.
        com.renrarix.saas.ui.activity.login.LoginActivity.LoginClick click = mClick;
        if (click != null) {
            click.login();
        }
        return null;
    }
}
