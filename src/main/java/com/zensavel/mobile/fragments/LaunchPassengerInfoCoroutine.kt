package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches [refreshPassengerInfoCoroutine] as a child coroutine of this scope. */
internal fun CoroutineScope.launchPassengerInfoCoroutine(fragment: ABPassengerInfoFragment) {
    // Returns at once; the refresh runs as a child job, so cancelling this scope cancels it.
    launch { refreshPassengerInfoCoroutine(fragment) }
}
