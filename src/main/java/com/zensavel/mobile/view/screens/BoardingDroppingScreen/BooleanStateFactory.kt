/*
 * Creates a new Compose boolean state, starting at false, every time this function object is
 * invoked.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
