/*
 * Builds the TTD slot booking bottom-sheet view model for a ViewModelProvider and rejects any
 * other requested class.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABTTDBottomViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is that view model or one of its supertypes, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(TtdSlotBookingBottomSheetViewModel::class.java)) {
            return TtdSlotBookingBottomSheetViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
