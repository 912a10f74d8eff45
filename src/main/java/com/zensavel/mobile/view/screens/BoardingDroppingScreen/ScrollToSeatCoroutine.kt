/*
 * Plays a short nudge animation on a lazy list and then raises the view model's loading flag. The
 * list scrolls forward by 100 dp and back again, and because each call suspends, the flag is set
 * only after both scrolls finish.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.zensavel.mobile.view.screens.SeatLayout.dpToPixels

import android.content.Context
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.SeatLayout.dpToPixels
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

suspend fun ScrollToSeatCoroutine(
    context: Context,
    state: LazyListState,
    model: BoardingDroppingSeatSelectionViewModel,
    density: Density,
) {
    // animateScrollBy takes a pixel distance, so 100 dp is converted with the current screen
    // density first.
    val scrollamount = 100.dp.dpToPixels(density)
    state.apply {
       // This call suspends for the full 1000 ms tween, so the reverse scroll below starts only
       // once this one ends.
       animateScrollBy(value = scrollamount, animationSpec = tween(1000))
        // Scrolling back by the same amount returns the list close to where it started.
        animateScrollBy(value = -scrollamount, animationSpec = tween(1000))
        model.setLoading(true)
    }

}
