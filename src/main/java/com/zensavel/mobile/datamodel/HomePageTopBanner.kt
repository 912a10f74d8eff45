/*
 * Top banner settings; all four fields are nullable with no defaults.
 */
package com.zensavel.mobile.datamodel

data class HomePageTopBanner(
    val isVisible: Boolean?,
    val imageHeight: Int?,
    val partialHeight: Int?,
    val url: String?
)
