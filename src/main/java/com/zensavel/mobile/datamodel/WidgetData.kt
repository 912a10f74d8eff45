package com.zensavel.mobile.datamodel

/**
 * One place of a Widget: its id, name, rating and picture (photo, else image).
 */
data class WidgetData(
    val id: String = "",
    val name: String? = null,
    val rating: String? = null,
    val photo: String? = null,
    val image: String? = null
)
