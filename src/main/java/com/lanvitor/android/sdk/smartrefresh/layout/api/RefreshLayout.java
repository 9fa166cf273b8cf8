/*
 * Calls a holder of the layout can make: the setters return the layout for chaining, and
 * autoRefresh reports whether a refresh actually started.
 */
package com.lanvitor.android.sdk.smartrefresh.layout.api;

import com.lanvitor.android.sdk.smartrefresh.layout.constant.RefreshState;
import com.lanvitor.android.sdk.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshState getState();
}
