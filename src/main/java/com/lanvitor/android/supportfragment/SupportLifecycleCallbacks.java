package com.lanvitor.android.supportfragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Callback interface for SupportFragment Lifecycle.
 */

public interface SupportLifecycleCallbacks {

    /**
     * Support LazyInitView Lifecycle callback.
     *
     * @param fragment the target SupportFragment.
     * @param savedInstanceState saved state of Bundle
     * @see #onSupportVisible(SupportFragment)
     */
    void onLazyInitView(SupportFragment fragment, @Nullable Bundle savedInstanceState);

    /**
     * Support SupportVisible Lifecycle callback.
     *
     * @param fragment the target SupportFragment.
     * @see #onSupportInvisible(SupportFragment)
     */
    void onSupportVisible(SupportFragment fragment);

    /**
     * Support SupportInvisible Lifecycle callback.
     *
     * @param fragment the target SupportFragment.
     * @see #onSupportVisible(SupportFragment)
     */
    void onSupportInvisible(SupportFragment fragment);
}
