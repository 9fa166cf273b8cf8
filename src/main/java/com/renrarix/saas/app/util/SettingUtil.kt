package com.renrarix.saas.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.renrarix.saas.R
import com.renrarix.saas.ui.activity.main.MainActivity

object SettingUtil {

    /**
     * Bottom navigation text colours: the accent colour when selected, grey otherwise.
     */
    fun getColorStateList(context: Context): ColorStateList {
        // The first matching state set wins. The empty set matches every state, so it must stay
        // last.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.accent),
            ContextCompat.getColor(context, R.color.gray)
        )
        return ColorStateList(states, colors)
    }

    /**
     * List item animation: 0 means none (no setting stores another mode).
     */
    fun getListMode(): Int = 0

    /**
     * Logs the user out locally and goes back to MainActivity with logout=true, which clears the
     * screens above it and opens LoginActivity.
     */
    @JvmStatic
    fun toLogin(activity: Activity) {
        // The stored user is cleared before MainActivity is started.
        CacheUtil.setUser(null)
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("logout", true)
        activity.startActivity(intent)
    }
}
