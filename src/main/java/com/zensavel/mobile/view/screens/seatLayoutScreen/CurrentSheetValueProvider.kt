/*
 * Exposes a scaffold's bottom sheet value as a function that reads currentValue at each call, so
 * callers always get the live state rather than a captured one.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
internal class CurrentSheetValueProvider(
    private val scaffoldState: BottomSheetScaffoldState
) : () -> SheetValue {

    override fun invoke(): SheetValue =
        scaffoldState.bottomSheetState.currentValue
}
