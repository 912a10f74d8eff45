/*
 * Holds feature toggles with their links and client ids; every field has a default, false for
 * flags, empty for text, and 3 for timeToEnable.
 */
package com.zensavel.mobile.datamodel

data class TripJiveResponse(
    val isEnable: Boolean = false,
    val socialSharingLink: String = "",
    val isMetroEnable: Boolean = false,
    val isAirportEnable: Boolean = false,
    val isRapidoEnable: Boolean = false,
    val rapidoUrl: String = "",
    val isSpotifyEnable: Boolean = false,
    val spotifyClientId: String = "",
    val hotelsUrl: String = "",
    val timeToEnable: Int = 3
)
