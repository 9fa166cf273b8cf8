/*
 * Told once a refresh starts, after the state is already Refreshing, with the layout that started
 * it.
 */
package com.lanvitor.android.sdk.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
