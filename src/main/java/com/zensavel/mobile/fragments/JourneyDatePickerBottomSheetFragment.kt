package com.zensavel.mobile.fragments

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Journey-date picker sheet. Only one may be open at a time across screens: the flag is set while
 * a sheet is shown, and a screen that starts clears a stale value left by an earlier one.
 */
class JourneyDatePickerBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        sheetOpened = true
    }

    override fun onDestroyView() {
        sheetOpened = false
        super.onDestroyView()
    }

    companion object {
        private var sheetOpened = false

        @JvmStatic
        fun setSheetOpened(opened: Boolean) {
            sheetOpened = opened
        }
    }
}
