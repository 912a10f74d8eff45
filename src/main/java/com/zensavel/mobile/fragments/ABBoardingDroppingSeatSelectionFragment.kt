package com.zensavel.mobile.fragments

import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity

/**
 * The seat, boarding and dropping selection screen under the name that callers start when the
 * new-seat-selection flag is off. It takes the same extras and does the same job, so it is that
 * screen.
 */
class ABBoardingDroppingSeatSelectionFragment : BoardingDroppingSeatSelectionActivity() {

    /** Leaves seat selection for the search results it was opened from. */
    fun redirectToSearch() {
        finish()
    }
}
