/*
 * Holds one banner's display and offer data; all twelve fields are nullable and default to null,
 * so partial data still constructs.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class FlexBanners(
    val to: String?=null,
    val from: String?=null,
    val bgImg: String?=null,
    val route: List<String>?=null,
    val coupon: String?=null,
    val fullImg: String?=null,
    val platform: List<String>?=null,
    val flashcards: Flashcards?=null,
    val maxDiscount: String?=null,
    val discountType: String?=null,
    val featuredCard: String?=null,
    val oparatorName: String?=null,
): Serializable
