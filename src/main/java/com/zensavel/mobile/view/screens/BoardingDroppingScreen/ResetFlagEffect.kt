/*
 * Resets the given boolean state to false when run.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.runtime.MutableState

private suspend fun ResetFlagEffect(state: MutableState<Boolean>) {
    state.value = false
}
