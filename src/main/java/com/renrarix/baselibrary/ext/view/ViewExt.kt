package com.renrarix.baselibrary.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Click listener that drops a click coming within interval ms of the previous accepted one.
 */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // With interval 500, clicks at 1000, 1300 and 1600 ms run, drop, then run, since 1600
            // is 600 ms after the last accepted click.
            if (lastClickTime != 0L && now - lastClickTime < interval) return
            lastClickTime = now
            action(v)
        }
    })
}
