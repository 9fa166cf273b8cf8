/*
 * Concrete binding that copies values from an ItemHomeDataViewModel into the
 * item_home_data_progress views. Changes are recorded as bits in mDirtyFlags by setVm, by
 * invalidateAll, or by onFieldChange when one of the three observed fields (progressWidth,
 * marginStart, progressText) reports a change, and each of these requests a rebind.
 * executeBindings then takes and clears the bits under the lock, reads only the model values those
 * bits need, re-registers the observed fields and writes text, colors, background and widths to
 * the views. The sign of vm.progress chooses between the accent and red colors and between the two
 * progress backgrounds.
 */
package com.renrarix.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrarix.saas.R;

public class ItemHomeDataProgressBindingImpl extends ItemHomeDataProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only view_p1 is listed by id, mapped to index 7 of the bindings array, which is where
        // the constructor reads it for viewP1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_p1, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final com.renrarix.baselibrary.util.widget.ArrowTextView mboundView6;

    public ItemHomeDataProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 8 slots, and the private
        // constructor reads slots 0 to 7 by fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemHomeDataProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields registered through updateRegistration (slots 0 to 2
        // in onFieldChange); bindings[7] becomes viewP1 and bindings[4] becomes viewProgress.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate each view while mapping, so they are cleared once the
        // view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.renrarix.baselibrary.util.widget.ArrowTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.viewProgress.setTag(null);
        // Stores this binding on the root view, so looking up the binding from that view later
        // finds this instance.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x10 alone matches every mask in
                // executeBindings (0x1f, 0x18, 0x19, 0x1a and 0x1c), so any earlier bits add
                // nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new model or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for vm, the same id passed to notifyPropertyChanged in setVm; any
        // other id is rejected by returning false.
        if (3 == variableId) {
            setVm((com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 marks the model itself as replaced, and every block in executeBindings tests
            // a mask that includes 0x8, so a new model refreshes all views.
            mDirtyFlags |= 0x8L;
        }
        // Tells anyone observing this binding that the vm property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is
        // progressWidth, 1 is marginStart, 2 is progressText; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmProgressWidth((com.renrarix.baselibrary.callback.databind.IntObservableField) object, fieldId);
            case 1 :
                return onChangeVmMarginStart((com.renrarix.baselibrary.callback.databind.IntObservableField) object, fieldId);
            case 2 :
                return onChangeVmProgressText((com.renrarix.baselibrary.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProgressWidth(com.renrarix.baselibrary.callback.databind.IntObservableField VmProgressWidth, int fieldId) {
        // fieldId 0 means the whole observable value changed; only then is bit 0x1 set, and
        // returning true asks for a rebind that reruns just the viewProgress width block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMarginStart(com.renrarix.baselibrary.callback.databind.IntObservableField VmMarginStart, int fieldId) {
        // Same rule as progressWidth, but bit 0x2 reruns only the mboundView5 width block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgressText(com.renrarix.baselibrary.callback.databind.StringObservableField VmProgressText, int fieldId) {
        // Same rule again; bit 0x4 reruns only the mboundView6 text block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int vmProgressWidthGet = 0;
        int vmMarginStartGet = 0;
        int vmProgressIsPositiveMboundView6TextColor = 0;
        android.graphics.drawable.Drawable vmProgressIsPositiveViewProgressBackground = null;
        com.renrarix.baselibrary.callback.databind.IntObservableField vmProgressWidth = null;
        com.renrarix.baselibrary.callback.databind.IntObservableField vmMarginStart = null;
        com.renrarix.saas.viewmodel.state.ItemHomeDataViewModel vm = mVm;
        int vmProgressIsPositiveMboundView2TextColor = 0;
        java.lang.String vmTitle = null;
        com.renrarix.baselibrary.callback.databind.StringObservableField vmProgressText = null;
        java.lang.String vmProgressTextGet = null;
        double vmProgress = 0;
        java.lang.String vmRightText = null;
        boolean vmProgressIsPositive = false;
        java.lang.String vmLeftText = null;

        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1f covers the five tracked bits; when none is set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means the model was replaced or everything was invalidated. Title, progress and
            // the left and right texts are plain getters with no registration, so they are re-read
            // only in that case.
            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null vm these values stay null and progress stays 0, which passes the
                    // >= 0.0 test, so the accent colors and bg_progress_v2 are chosen.
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                        // read vm.progress
                        vmProgress = vm.getProgress();
                        // read vm.rightText
                        vmRightText = vm.getRightText();
                        // read vm.leftText
                        vmLeftText = vm.getLeftText();
                    }


                    // read vm.progress >= 0.0
                    vmProgressIsPositive = vmProgress >= 0.0;
                if((dirtyFlags & 0x18L) != 0) {
                    if(vmProgressIsPositive) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: progress -0.5 fails >= 0.0, so mboundView2 and mboundView6 get
                // R.color.red and viewProgress gets bg_progress_v2_red. Progress 0.0 passes and
                // gets R.color.accent with bg_progress_v2.
                if((dirtyFlags & 0x18L) != 0) {
                    // read vm.progress >= 0.0 ? getColorFromResource(mboundView2, R.color.accent) : getColorFromResource(mboundView2, R.color.red)
                    vmProgressIsPositiveMboundView2TextColor = ((vmProgressIsPositive) ? (getColorFromResource(mboundView2, R.color.accent)) : (getColorFromResource(mboundView2, R.color.red)));
                }
                if((dirtyFlags & 0x18L) != 0) {
                    // read vm.progress >= 0.0 ? getColorFromResource(mboundView6, R.color.accent) : getColorFromResource(mboundView6, R.color.red)
                    vmProgressIsPositiveMboundView6TextColor = ((vmProgressIsPositive) ? (getColorFromResource(mboundView6, R.color.accent)) : (getColorFromResource(mboundView6, R.color.red)));
                }
                if((dirtyFlags & 0x18L) != 0) {
                    // read vm.progress >= 0.0 ? AppCompatResources.getDrawable(viewProgress.getContext(), R.drawable.bg_progress_v2) : AppCompatResources.getDrawable(viewProgress.getContext(), R.drawable.bg_progress_v2_red)
                    vmProgressIsPositiveViewProgressBackground = ((vmProgressIsPositive) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(viewProgress.getContext(), R.drawable.bg_progress_v2)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(viewProgress.getContext(), R.drawable.bg_progress_v2_red)));
                }
            }

            // 0x19 means progressWidth changed, the model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (vm != null) {
                        // read vm.progressWidth
                        vmProgressWidth = vm.getProgressWidth();
                    }
                    // Points registration slot 0 at the current model's field, which detaches the
                    // listener from any previous model's field; a null field leaves the slot
                    // unregistered.
                    updateRegistration(0, vmProgressWidth);


                    if (vmProgressWidth != null) {
                        // read vm.progressWidth.get()
                        vmProgressWidthGet = safeUnbox(vmProgressWidth.get());
                    }
            }

            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.marginStart
                        vmMarginStart = vm.getMarginStart();
                    }
                    // Slot 1 follows the current model's marginStart the same way slot 0 follows
                    // progressWidth.
                    updateRegistration(1, vmMarginStart);


                    if (vmMarginStart != null) {
                        // read vm.marginStart.get()
                        vmMarginStartGet = safeUnbox(vmMarginStart.get());
                    }
            }

            if ((dirtyFlags & 0x1cL) != 0) {


                    if (vm != null) {
                        // read vm.progressText
                        vmProgressText = vm.getProgressText();
                    }
                    // Slot 2 follows progressText; a null field or a null value leaves
                    // vmProgressTextGet null, and that null is written to mboundView6.
                    updateRegistration(2, vmProgressText);


                    if (vmProgressText != null) {
                        // read vm.progressText.get()
                        vmProgressTextGet = vmProgressText.get();
                    }
            }
        }
        // Views fed only by plain model values are written only when the model was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmLeftText);
            this.mboundView2.setTextColor(vmProgressIsPositiveMboundView2TextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmRightText);
            this.mboundView6.setTextColor(vmProgressIsPositiveMboundView6TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewProgress, vmProgressIsPositiveViewProgressBackground);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // marginStart is applied as the width of mboundView5, not as a margin; a null field
            // gives width 0.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.setLayoutWidth(this.mboundView5, vmMarginStartGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs on bit 0x4, so a progressText change updates this text but not its color, which
            // follows only the 0x18 block above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmProgressTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs on bit 0x1, so a progressWidth change resizes viewProgress without touching any
            // text, color or background.
            com.renrarix.saas.data.bindadapter.CustomBindAdapter.setLayoutWidth(this.viewProgress, vmProgressWidthGet);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.progressWidth
        flag 1 (0x2L): vm.marginStart
        flag 2 (0x4L): vm.progressText
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.progress >= 0.0 is false
        flag 6 (0x40L): vm.progress >= 0.0 is true
        flag 7 (0x80L): vm.progress >= 0.0 is false
        flag 8 (0x100L): vm.progress >= 0.0 is true
        flag 9 (0x200L): vm.progress >= 0.0 is false
        flag 10 (0x400L): vm.progress >= 0.0 is true
    */
}
