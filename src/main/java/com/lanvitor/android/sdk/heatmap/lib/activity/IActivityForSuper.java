package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * 由于 {@link MergeActivityDelegate} 持有了它托管的 Activity，并把 super.xxx 调用隐藏进了 delegate 方法的内部，
 * 从而无法直接调用它托管的 Activity 的 Super 方法
 * <p></p>
 * 所以需要额外的方法来确保通过 Delegate 能够调用 Activity 的 Super 方法（仅在必要的时候使用）
 * <p></p>
 * {@link #getSelf()} 返回被托管的 Activity 本身
 *
 * @see MergeActivityDelegate
 *
 * @see ISupportActivityForSuper 如果您托管的是 {@link androidx.fragment.app.FragmentActivity}
 */
public interface IActivityForSuper {
    /**
     * Called by the delegate so the framework's base-context attach still runs, since the
     * overriding attachBaseContext in each wrapper hands control to the delegate instead of
     * calling super itself.
     */
    void superAttachBaseContext(Context base);

    /**
     * Reaches the platform lookup directly; calling getSystemService here would re-enter the
     * delegate and could loop.
     */
    Object superGetSystemService(String name);

    /**
     * Returns the inflater the superclass builds, bypassing the wrapper's delegated
     * getLayoutInflater.
     */
    LayoutInflater superGetLayoutInflater();

    /**
     * Platform fragment manager, not the delegated one, for use inside the delegate only.
     */
    FragmentManager superGetFragmentManager();

    /**
     * The hosted Activity itself, for delegate code that needs it as a Context.
     */
    Context getSelf();
}
