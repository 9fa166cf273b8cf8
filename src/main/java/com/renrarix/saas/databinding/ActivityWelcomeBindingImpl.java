/*
 * Concrete binding for the welcome screen. Mapping yields two slots: the root and the image found
 * by id, which become the base fields. setClick stores the proxy, sets bit 0x1, notifies and
 * requests a rebind. executeBindings only clears the dirty flags, so each rebind finishes without
 * touching a view.
 */
package com.renrarix.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;

import com.renrarix.saas.BR;
import com.renrarix.saas.R;
import com.renrarix.saas.ui.activity.WelcomeActivity;

/**
 * No view of this layout uses the click variable, so binding only resolves the views.
 */
public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // welcome_image is looked up by its id and placed in slot 1, which becomes welcomeImage.
        sViewsWithIds.put(R.id.welcome_image, 1);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no includes: slot 0 is the root, slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        // Only the root's tag is cleared; the image is reached by id.
        this.welcomeBaseview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidation bit keeps hasPendingBindings true until the next pass
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted; any other id returns false and stores nothing.
        if (BR.click == variableId) {
            setClick((WelcomeActivity.ProxyClick) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable WelcomeActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared under the same lock the setters use; the views have nothing to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
