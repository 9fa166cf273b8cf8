/*
 * Keeps the home screen's views in step with a HomeViewModel and forwards its clicks to a
 * HomeFragment.ProxyClick. Each observable field read from the view model gets one bit in
 * mDirtyFlags. setVm and setClick set higher bits, and invalidateAll sets the full-rebind bit
 * 0x400. executeBindings takes and clears those bits under the object lock, reads only the values
 * whose bits are set, and pushes them into the views and into the three included progress
 * bindings. Edits typed into the shop-name and user-name text views flow back through inverse
 * listeners, and clicks come back through _internalCallbackOnClick.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrarix.saas.BR;
import com.renrarix.saas.R;

/**
 * Click listeners created with ids 1 to 3 call back into _internalCallbackOnClick with that id, so
 * this class is both the binding and the click target.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.renrarix.saas.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 17 binding slots. Slot 9 holds one included progress layout, stored at
        // slot 11, and slot 10 holds two, stored at slots 12 and 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(9, new String[] {"item_home_data_progress"},
            new int[] {11},
            new int[] {R.layout.item_home_data_progress});
        sIncludes.setIncludes(10, new String[] {"item_home_data_progress", "item_home_data_progress"},
            new int[] {12, 13},
            new int[] {R.layout.item_home_data_progress, R.layout.item_home_data_progress});
        // Views that have an id but no binding expression are mapped to slots 14 to 16 so the base
        // class can expose them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 14);
        sViewsWithIds.put(R.id.empty_auto, 15);
        sViewsWithIds.put(R.id.empty_order, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final com.renrarix.saas.databinding.ItemHomeDataProgressBinding mboundView101;
    @NonNull
    private final com.renrarix.saas.databinding.ItemHomeDataProgressBinding mboundView102;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.renrarix.saas.databinding.ItemHomeDataProgressBinding mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView1's text changes. It copies the text back into vm.shopname, and does
        // nothing when either the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of vm.shopname.get()
            //         is vm.shopname.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // vm.shopname != null
            boolean vmShopnameJavaLangObjectNull = false;
            // vm.shopname
            com.renrarix.baselibrary.callback.databind.StringObservableField vmShopname = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.renrarix.saas.viewmodel.state.HomeViewModel vm = mVm;



            // mVm is copied into the local vm first, so a concurrent setVm cannot make it null
            // between the check and the use.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmShopname = vm.getShopname();

                vmShopnameJavaLangObjectNull = (vmShopname) != (null);
                if (vmShopnameJavaLangObjectNull) {




                    vmShopname.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the shop-name listener, but from mboundView2 into vm.username.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.username.get()
            //         is vm.username.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // vm
            com.renrarix.saas.viewmodel.state.HomeViewModel vm = mVm;
            // vm.username != null
            boolean vmUsernameJavaLangObjectNull = false;
            // vm.username
            com.renrarix.baselibrary.callback.databind.StringObservableField vmUsername = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmUsername = vm.getUsername();

                vmUsernameJavaLangObjectNull = (vmUsername) != (null);
                if (vmUsernameJavaLangObjectNull) {




                    vmUsername.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 17-entry array using sIncludes and
     * sViewsWithIds, and the private constructor then casts those entries.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable registration slots. It matches ids 0 to 7 in
        // onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[16]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[15]
            );
        this.llSearch.setTag(null);
        this.llTarget.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView101 = (com.renrarix.saas.databinding.ItemHomeDataProgressBinding) bindings[12];
        // The included layouts are registered as contained bindings so the base class can manage
        // them together with this one.
        setContainedBinding(this.mboundView101);
        this.mboundView102 = (com.renrarix.saas.databinding.ItemHomeDataProgressBinding) bindings[13];
        setContainedBinding(this.mboundView102);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (com.renrarix.saas.databinding.ItemHomeDataProgressBinding) bindings[11];
        setContainedBinding(this.mboundView9);
        this.rvAgent.setTag(null);
        this.swipeRefresh.setTag(null);
        this.tvAgent.setTag(null);
        this.tvCount.setTag(null);
        this.tvHomeTarget.setTag(null);
        // Tags the root with this binding so a later lookup on the root view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new com.renrarix.saas.generated.callback.OnClickListener(this, 3);
        // Id 1 is attached to mboundView3, id 2 to tvCount and id 3 to llSearch in the first bind
        // pass of executeBindings.
        mCallback15 = new com.renrarix.saas.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.renrarix.saas.generated.callback.OnClickListener(this, 2);
        // Called last, after every view field is assigned, because invalidateAll touches the
        // included bindings and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x400, which marks a full rebind. 0x400 is part of every
                // mask in executeBindings, so every block runs on the next pass.
                mDirtyFlags = 0x400L;
        }
        // Included bindings keep their own dirty state, so they must be invalidated separately or
        // they would keep stale values.
        mboundView9.invalidateAll();
        mboundView101.invalidateAll();
        mboundView102.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is checked in this binding first, then in each of the three included
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView101.hasPendingBindings()) {
            return true;
        }
        if (mboundView102.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 3 and 1 are the same property ids sent by notifyPropertyChanged in setVm and
        // setClick. Any other id returns false and is ignored.
        if (3 == variableId) {
            setVm((com.renrarix.saas.viewmodel.state.HomeViewModel) variable);
        }
        else if (1 == variableId) {
            setClick((com.renrarix.saas.ui.fragment.home.HomeFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renrarix.saas.viewmodel.state.HomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 appears in each field mask (0x501, 0x502 and so on), so a new view model makes
            // every field be read and registered again from the new object.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClick(@Nullable com.renrarix.saas.ui.fragment.home.HomeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x200 is outside every mask in executeBindings. The click listeners read mClick only
            // when a click happens, so a new ProxyClick takes effect without rebinding the views.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is also handed to the three included bindings so any lifecycle-aware values
        // they hold are observed under the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        mboundView101.setLifecycleOwner(lifecycleOwner);
        mboundView102.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot passed to updateRegistration: 0 shopname, 1 hasAgent, 2
        // homeTargetStr, 3 count, 4 progress2, 5 progress1, 6 progress3, 7 username. Returning
        // true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShopname((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmHasAgent((com.renrarix.baselibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeVmHomeTargetStr((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeVmCount((com.renrarix.baselibrary.callback.databind.IntObservableField) object, fieldId);
            case 4 :
                return onChangeVmProgress2((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeVmProgress1((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeVmProgress3((androidx.databinding.ObservableField) object, fieldId);
            case 7 :
                return onChangeVmUsername((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShopname(com.renrarix.baselibrary.callback.databind.StringObservableField Vm_shopname, int fieldId) {
        // Only a change reported as BR._all marks the bit. Any other fieldId returns false and
        // causes no rebind. The handlers below follow the same rule with bits 0x2 to 0x80.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasAgent(com.renrarix.baselibrary.callback.databind.BooleanObservableField Vm_hasAgent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHomeTargetStr(com.renrarix.baselibrary.callback.databind.StringObservableField Vm_homeTargetStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCount(com.renrarix.baselibrary.callback.databind.IntObservableField Vm_count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgress2(androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> Vm_progress2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgress1(androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> Vm_progress1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgress3(androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> Vm_progress3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsername(com.renrarix.baselibrary.callback.databind.StringObservableField Vm_username, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        com.renrarix.baselibrary.callback.databind.StringObservableField vmShopname = null;
        java.lang.String vmShopnameGet = null;
        com.renrarix.saas.viewmodel.state.HomeViewModel vm = mVm;
        java.lang.Integer vmCountGet = null;
        java.lang.String vmCountToString = null;
        com.renrarix.saas.ui.fragment.home.HomeFragment.ProxyClick click = mClick;
        int vmHasAgentViewVISIBLEViewGONE = 0;
        com.renrarix.baselibrary.callback.databind.IntObservableField vmCount = null;
        java.lang.String vmHomeTargetStrGet = null;
        com.renrarix.baselibrary.callback.databind.StringObservableField vmUsername = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmHasAgent = false;
        androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> vmProgress2 = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmCount = 0;
        com.renrarix.baselibrary.callback.databind.BooleanObservableField vmHasAgent = null;
        java.lang.Boolean vmHasAgentGet = null;
        com.renrarix.baselibrary.callback.databind.StringObservableField vmHomeTargetStr = null;
        androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> vmProgress3 = null;
        com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel vmProgress1JavaLangObjectGet = null;
        androidx.databinding.ObservableField<com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel> vmProgress1 = null;
        java.lang.String vmUsernameGet = null;
        int vmCountViewVISIBLEViewINVISIBLE = 0;
        com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel vmProgress3JavaLangObjectGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCountBoolean0 = false;
        com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel vmProgress2JavaLangObjectGet = null;

        // 0x5ff covers the eight field bits, the view-model bit 0x100 and the full-rebind bit
        // 0x400. A call caused only by setClick (0x200) skips every read.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // 0x501 means shopname changed, the view model changed, or a full rebind. For example,
            // after setVm the flags are 0x100, and 0x100 & 0x501 is not 0, so this block runs.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (vm != null) {
                        // read vm.shopname
                        vmShopname = vm.getShopname();
                    }
                    // Registers the field read from the current view model in slot 0, so later
                    // changes to it reach onChangeVmShopname.
                    updateRegistration(0, vmShopname);

                    if (vmShopname != null) {
                        // read vm.shopname.get()
                        vmShopnameGet = vmShopname.get();
                    }
            }
            // safeUnbox turns a null Boolean, from a missing view model or field, into false.
            // rvAgent and tvAgent therefore become GONE rather than failing.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (vm != null) {
                        // read vm.hasAgent
                        vmHasAgent = vm.getHasAgent();
                    }
                    updateRegistration(1, vmHasAgent);

                    if (vmHasAgent != null) {
                        // read vm.hasAgent.get()
                        vmHasAgentGet = vmHasAgent.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hasAgent.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmHasAgent = androidx.databinding.ViewDataBinding.safeUnbox(vmHasAgentGet);
                if((dirtyFlags & 0x502L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmHasAgent) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hasAgent.get()) ? View.VISIBLE : View.GONE
                    vmHasAgentViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmHasAgent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (vm != null) {
                        // read vm.homeTargetStr
                        vmHomeTargetStr = vm.getHomeTargetStr();
                    }
                    updateRegistration(2, vmHomeTargetStr);

                    if (vmHomeTargetStr != null) {
                        // read vm.homeTargetStr.get()
                        vmHomeTargetStrGet = vmHomeTargetStr.get();
                    }
            }
            // A null count unboxes to 0 and leaves the text null. For example, count 5 gives text
            // "5" and VISIBLE, while count 0 gives "0" and INVISIBLE, which keeps the view's space
            // in the layout.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (vm != null) {
                        // read vm.count
                        vmCount = vm.getCount();
                    }
                    updateRegistration(3, vmCount);

                    if (vmCount != null) {
                        // read vm.count.get()
                        vmCountGet = vmCount.get();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.count.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmCount = androidx.databinding.ViewDataBinding.safeUnbox(vmCountGet);
                    if (vmCountGet != null) {
                        // read vm.count.get().toString()
                        vmCountToString = vmCountGet.toString();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.count.get()) > 0
                    androidxDatabindingViewDataBindingSafeUnboxVmCountBoolean0 = (androidxDatabindingViewDataBindingSafeUnboxVmCount) > (0);
                if((dirtyFlags & 0x508L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmCountBoolean0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.count.get()) > 0 ? View.VISIBLE : View.INVISIBLE
                    vmCountViewVISIBLEViewINVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxVmCountBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            }
            // The three progress fields each carry an ItemHomeDataViewModel that is passed whole
            // to an included binding instead of to a view.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (vm != null) {
                        // read vm.progress2
                        vmProgress2 = vm.getProgress2();
                    }
                    updateRegistration(4, vmProgress2);

                    if (vmProgress2 != null) {
                        // read vm.progress2.get()
                        vmProgress2JavaLangObjectGet = vmProgress2.get();
                    }
            }
            if ((dirtyFlags & 0x520L) != 0) {

                    if (vm != null) {
                        // read vm.progress1
                        vmProgress1 = vm.getProgress1();
                    }
                    updateRegistration(5, vmProgress1);

                    if (vmProgress1 != null) {
                        // read vm.progress1.get()
                        vmProgress1JavaLangObjectGet = vmProgress1.get();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    if (vm != null) {
                        // read vm.progress3
                        vmProgress3 = vm.getProgress3();
                    }
                    updateRegistration(6, vmProgress3);

                    if (vmProgress3 != null) {
                        // read vm.progress3.get()
                        vmProgress3JavaLangObjectGet = vmProgress3.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.getUsername();
                    }
                    updateRegistration(7, vmUsername);

                    if (vmUsername != null) {
                        // read vm.username.get()
                        vmUsernameGet = vmUsername.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {

            // Listeners and text watchers are installed only on a full rebind, because they do not
            // depend on any value and only need to be attached once.
            this.llSearch.setOnClickListener(mCallback17);
            this.tvCount.setOnClickListener(mCallback16);
            this.mboundView3.setOnClickListener(mCallback15);
            // Only the after-change inverse hook is supplied, so user edits in mboundView1 are
            // sent to mboundView1androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        // Each view is updated under the same mask that guarded its value read above, so a value
        // is never written without having been read in this pass.
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmShopnameGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            // progress2 goes to mboundView101, progress3 to mboundView102 and progress1 to
            // mboundView9, the binding included in llTarget.
            this.mboundView101.setVm(vmProgress2JavaLangObjectGet);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            this.mboundView102.setVm(vmProgress3JavaLangObjectGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmUsernameGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            this.mboundView9.setVm(vmProgress1JavaLangObjectGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // rvAgent and tvAgent share the visibility computed from hasAgent, so they are shown
            // or hidden together.
            this.rvAgent.setVisibility(vmHasAgentViewVISIBLEViewGONE);
            this.tvAgent.setVisibility(vmHasAgentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, vmCountToString);
            this.tvCount.setVisibility(vmCountViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeTarget, vmHomeTargetStrGet);
        }
        // The included bindings run their own pending bindings last, after receiving their view
        // models in this pass, so they draw the new values in the same frame.
        executeBindingsOn(mboundView9);
        executeBindingsOn(mboundView101);
        executeBindingsOn(mboundView102);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.renrarix.saas.ui.fragment.home.HomeFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // Ids 1 and 2 (mboundView3 and tvCount) both open the message list, and id 3 (llSearch)
        // opens search. When no ProxyClick has been set, a click does nothing.
        switch (sourceId) {
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toMessageList();
                }
                break;
            }
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toMessageList();
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.homeToSearch();
                }
                break;
            }
        }
    }
}
