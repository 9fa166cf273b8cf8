package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.LayoutInflater;

/**
 * 由 {@code MergeActivityDelegate} 托管的 Activity 需要实现的接口
 * <p></p>
 * 通过委托在 Activity 的关键生命周期中增加额外的操作（如 Track）
 * <p></p>
 * 新增一个 Activity 外层封装时，只需实现这个 {@link IMergeNormalActivity} 接口并把对应方法转交给 Delegate 即可
 */
public interface IMergeNormalActivity {
    /**
     * Wrappers call super first and then forward, so the delegate sees a fragment already
     * attached.
     */
    void onAttachFragment(Fragment f);

    /**
     * Answered by the delegate in every wrapper; the wrapper adds no logic of its own.
     */
    boolean isDoNotWrapper();

    boolean isDoNotWrapperAll();

    FragmentManager getFragmentManager();

    /**
     * Tag the delegate reports for this page's motion events.
     */
    String getMotionEventPageTag();

    Object getSystemService(String name);

    LayoutInflater getLayoutInflater();
}
