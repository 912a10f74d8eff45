/*
 * Creates the journey date picker bottom-sheet view model for a ViewModelProvider and throws
 * IllegalArgumentException for any class outside its hierarchy.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JourneyDatePickerBottomSheetViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for that view model or its supertypes, such as ViewModel.
        if (modelClass.isAssignableFrom(JourneyDatePickerBottomSheetViewModel::class.java)) {
            return JourneyDatePickerBottomSheetViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
