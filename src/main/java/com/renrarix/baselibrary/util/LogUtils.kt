/*
 * Debug logging under the tag "renrarix". A null message is logged as an empty string.
 */
package com.renrarix.baselibrary.util

import android.util.Log

object LogUtils {
    private const val TAG = "renrarix"

    @JvmStatic
    fun debugInfo(message: String?) {
        Log.d(TAG, message ?: "")
    }
}
