package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the TTD darshan-slot booking sheet, as ABTTDBottomViewModelFactory builds it.
 * The slot state itself lives in BoardingDroppingSeatSelectionViewModel; nothing reads a member of this one.
 */
class TtdSlotBookingBottomSheetViewModel : ViewModel()
