/*
 * Connectivity check plus a broadcast receiver that reports only changes of connectivity.
 */
package com.renrarix.baselibrary.network.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Network state passed to BaseVmDbActivity.onNetworkStateChanged.
 */
class NetState(val isSuccess: Boolean = true)

fun isNetworkAvailable(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * True only when an active network exists and reports connected. No active network gives
     * false.
     */
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}

/**
 * Reports a change of connectivity (not the state at registration) to onChange.
 */
@Suppress("DEPRECATION")
class NetStateReceiver(context: Context, private val onChange: (NetState) -> Unit) : BroadcastReceiver() {
    /**
     * The state at construction is the baseline, so a broadcast repeating that state is ignored.
     */
    private var last = isNetworkAvailable(context)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val now = isNetworkAvailable(context)
        // Example: last = true, then an offline broadcast gives now = false, so last is updated
        // and onChange(NetState(false)) runs. A second offline broadcast does nothing.
        if (now != last) {
            last = now
            onChange(NetState(now))
        }
    }
}
