/*
 * Pairs a source id with a destination id, extending ABBaseRequest.
 */
package com.zensavel.mobile.datamodel

import androidx.compose.runtime.Stable

@Stable
data class FlashOffersRequest(
    val sourceId: String,
    val destId: String
)  : ABBaseRequest()
