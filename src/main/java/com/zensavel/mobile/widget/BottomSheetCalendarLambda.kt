/*
 * Keeps a reusable composable lambda that draws CustomDragHandle, passing false.
 */
package com.zensavel.mobile.widget

import androidx.compose.runtime.Composable
import com.zensavel.mobile.view.screens.seatLayoutScreen.CustomDragHandle

val bottomSheetCalendarLambda: @Composable () -> Unit = {
                CustomDragHandle(false)

}
