/*
 * Holds per-instance seat-selection fields: upper and lower deck labels, an auto-select flag that
 * starts true, the shared AppPreferences instance, and lists of seat IDs, seat numbers, overlay
 * responses, selected seats and image views. The class declares no methods, so nothing inside it
 * changes these fields after construction.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.widget.ImageView
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.SelectedSeatsModel
import com.zensavel.mobile.utils.AppPreferences

class SeatLogic {

    private var seatIds: ArrayList<String> = ArrayList<String>()

    private val upperDeck = "upper"
    private val lowerDeck = "lower"

    private var autoSelect: Boolean = true
    private val preferences: AppPreferences = AppPreferences.getInstance()

    private var seatNumbers: List<String> = ArrayList<String>()

    private val overlayResponses: ArrayList<ABInfoOverlayResponse> = ArrayList<ABInfoOverlayResponse>()

    private var selectedSeats: List<SelectedSeatsModel> = ArrayList<SelectedSeatsModel>()
    private val seatImageViews: ArrayList<ImageView> = ArrayList<ImageView>()

    companion object {
        private val TAG: String = "SeatLogic"
    }
}
