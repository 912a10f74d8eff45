package com.zensavel.mobile.fragments

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bottom sheet the passenger details screen keeps open while a passenger's details are edited; it dismisses it once they are updated. */
open class PassengerBottomSheetFragment : BottomSheetDialogFragment()
