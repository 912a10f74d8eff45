/*
 * Mutable grid item holding a filter's name, image and id, along with its selection and enabled
 * state.
 */
package com.zensavel.mobile.datamodel

/**
 * The defaults make a new item start unselected and enabled.
 */
data class BusTypeGridViewModel(
    var filterName: String,
    var filterImage: Int,
    var filterId: String,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = true
)
