/* Part of the partner SDK stand-in: what a LoadableViewContainer shows, and how long loading took. */
package com.jalrono.sdk.ui

import android.os.SystemClock

sealed class Status

object ContentStatus : Status()

data class Failed(val reason: String? = null) : Status()

data class Loading(val startedAt: Long = SystemClock.elapsedRealtime()) : Status()

class LoadingStartTime(val startTime: Long) {
    val elapsedMs: Long
        get() = SystemClock.elapsedRealtime() - startTime
}
