package com.zensavel.mobile.view.screens.seatLayoutScreen

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.g_2
import com.airbnb.lottie.compose.e_2

// Helpers that read the current Lottie composition and the current animation progress from their state holders.
object BusDetailsBottomSheetKt {
    /**
     * The result is nullable, so callers must handle an absent composition.
     */
    private fun unwrapComposition(compositionState: g_2): LottieComposition? {
        return compositionState.value
    }

    private fun unwrapProgress(progressState: e_2): Float {
        // Any numeric value is accepted through Number; a non-numeric value throws
        // ClassCastException.
        return (progressState.value as Number).toFloat()
    }
}
