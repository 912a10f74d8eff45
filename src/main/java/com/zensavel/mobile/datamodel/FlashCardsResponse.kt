/*
 * Holds optional banners, a mutable operator id and carousel strings, each defaulting to null.
 */
package com.zensavel.mobile.datamodel

import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
data class FlashCardsResponse(
    val flexBanners: FlexBanners? = null,
    var operatorId: String? = null,
    val carousel: List<String>? = null, )  : Serializable
