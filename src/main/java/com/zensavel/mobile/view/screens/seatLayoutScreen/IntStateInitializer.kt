/*
 * Supplies a new MutableState<Int?> starting at null on every call, so callers never share one
 * instance.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object IntStateInitializer : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
