package com.zensavel.mobile.hireBus

import android.view.View
import com.zensavel.mobile.datamodel.ABPassengerDetail

/**
 * What a passenger-details row (PassengerAdapter) hands back to its screen: whether every row is
 * valid or some row is still incomplete, the rows' current data, a concession error to show or
 * clear (field 3 gender, 4 concession), and a tap on a row's view named by viewName.
 */
interface PassengerRowListener {
    fun setPassengerDetailsValid(isValid: Boolean)
    fun setPassengerDetailsIncomplete(isIncomplete: Boolean)
    fun updatePassengerDetails(unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>)
    fun showConcessionError(show: Boolean, field: Int, message: String)
    fun onViewClicked(view: View, viewName: String, unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>)
}
