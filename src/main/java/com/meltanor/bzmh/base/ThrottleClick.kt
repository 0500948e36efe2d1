/*
 * Adds a click listener that runs block only when enough time has passed since the last run.
 */
package com.meltanor.bzmh.base

import android.os.SystemClock
import android.view.View

/**
 * 防抖点击：距上次生效的点击不足interval毫秒的点击被忽略，第一次点击总是生效
 */
fun View.throttleClick(interval: Long = 500, block: View.() -> Unit) {
    // Starting at minus interval lets the first click pass.
    var lastClickTime = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            block()
        }
    }
}
