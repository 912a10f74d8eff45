/*
 * Mutable passenger-selection state: the checkbox starts true, the dropdown false, and the count
 * is text.
 */
package com.zensavel.mobile.datamodel

data class TripDetailsClickVariable(
    var passengerDropdownClicked: Boolean = false,
    var passengerCheckboxClicked: Boolean = true,
    var passengerCount: String = ""
)
