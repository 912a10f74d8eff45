package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the journey-date picker sheet, as JourneyDatePickerBottomSheetViewModelFactory
 * builds it. The sheet keeps no state of its own here yet: nothing reads a member of it.
 */
class JourneyDatePickerBottomSheetViewModel : ViewModel()
