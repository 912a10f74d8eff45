/*
 * Holds one seat of a seat layout: its label and grid row and column, the fare and fee breakdown,
 * string-coded flags, and mutable display state (selection, gender restriction, deck, Compose
 * Offset position).
 */
package com.zensavel.mobile.datamodel

import androidx.compose.ui.geometry.Offset

/**
 * The var properties can change after construction, and as data-class properties they count in
 * equals and hashCode, so mutating them changes comparisons.
 */
data class SeatInfo(
    val seatNumber: String,
    val rowId: Int,
    val columnId: Int,
    val seatType: String,
    val availability: String,
    val isLadiesSeat: String,
    val seatFare: Double,
    val seatId: String,
    val gstAmount: Double,
    val levyFee: Double?,
    val tollFee: Double?,
    val serviceFee: Double?,
    val rtcServiceTax: Double?,
    val travelServiceCharge: Double?,
    val travelsServiceTax: Double?,
    val childFare: String,
    val childServiceFeePercentage: String,
    val seatFlip: String,
    val priceFilter: Double,
    val discountedFare: Double?,
    var isSelected: Boolean,
    val isFiltered: Boolean,
    var isGenderRestriction: Boolean,
    var seatData: String,
    var deckType: String,
    var seatPos: Offset
) {
    companion object {
        /**
         * Builds a filler cell for a grid gap: seatType "NoSeat", unavailable, all fares 0.0 and
         * nullable fees set to 0.0 rather than null; emptySeat(3) gives rowId 3 and columnId 0.
         */
        fun emptySeat(rowNo: Int) = SeatInfo(
            seatNumber = "",
            rowId = rowNo,
            columnId = 0,
            seatType = "NoSeat",
            availability = "N",
            isLadiesSeat = "N",
            seatFare = 0.0,
            seatId = "0",
            gstAmount = 0.0,
            discountedFare = 0.0,
            travelsServiceTax = 0.0,
            travelServiceCharge = 0.0,
            rtcServiceTax = 0.0,
            levyFee = 0.0,
            tollFee = 0.0,
            serviceFee = 0.0,
            childServiceFeePercentage = "N/A",
            seatFlip = "N/A",
            childFare = "N/A",
            priceFilter = 0.0,
            isSelected = false,
            isFiltered = false,
            isGenderRestriction = false,
            seatData = "",
            deckType = "",
            seatPos = Offset.Zero
        )
    }
}
