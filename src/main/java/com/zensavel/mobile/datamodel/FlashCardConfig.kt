/*
 * Groups flash card display switches with an exposure time, all mutable and Serializable.
 */
package com.zensavel.mobile.datamodel

import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
data class FlashCardConfig(
    var enableFeaturePartnerIcon: Boolean,
    var enableMiniCard: Boolean,
    var enableMaxCard: Boolean,
    var maxCardExposureTime: Int
) : Serializable
