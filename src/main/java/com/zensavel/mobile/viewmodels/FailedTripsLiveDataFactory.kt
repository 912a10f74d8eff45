/*
 * Supplies a new, empty MutableLiveData holding an ABTrip list each time the object is invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTrip

internal object FailedTripsLiveDataFactory : () -> MutableLiveData<List<ABTrip>> {
    override fun invoke(): MutableLiveData<List<ABTrip>> = MutableLiveData()
}
