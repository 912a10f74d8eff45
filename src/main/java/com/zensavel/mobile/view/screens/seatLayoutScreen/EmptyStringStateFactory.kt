/*
 * Creates a new Compose string state, starting empty, on each invocation.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyStringStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf<String>("")
}
