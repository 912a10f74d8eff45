package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import com.zensavel.mobile.utils.VibratorHelper

// Invokes the deselect callback, then runs the vibrator helper.
internal class ToastAfterCallback(
    private val action: () -> Unit,
    private val context: Context
) : () -> Unit {
    /**
     * The action runs before the vibration, so its state changes land first.
     */
    override fun invoke() {
        action()
        VibratorHelper(context).vibrateShort()
    }
}
