package com.zensavel.mobile.view.screens.seatLayoutScreen

/**
 * The header of the bus details sheet: bus and operator, rating, bus number, the first two bus
 * meta lines, the meta map id and the journey date.
 */
data class BusDetailsHeaderModel(
    val busTypeName: String,
    val travelerAgentName: String,
    val rating: Float,
    val ratingsCount: String,
    val busNo: String,
    val metaText0: String,
    val metaText1: String,
    val metaMapId: String,
    val journeyDate: String?
)
