/*
 * Click handler object that closes the settings dialog by setting the shared Boolean state to
 * false through setRationaleFlag.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import androidx.compose.runtime.MutableState

class DismissRationaleAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        setRationaleFlag(state, false)
    }
}

internal fun setRationaleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
