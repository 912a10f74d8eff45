package com.zensavel.mobile.viewmodels

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

/**
 * State of the billing address form (fragment_a_b_billing_address, bound by PassengerDetailsBinding):
 * the six text fields it binds both ways, the toggle its arrow flips and whether the checkbox row shows.
 * Observable, as the binding registers the model itself for change events.
 */
class PassengerDetailsViewModel : BaseObservable() {
    val primaryText = MutableLiveData<String>()
    val secondaryText = MutableLiveData<String>()
    val thirdText = MutableLiveData<String>()
    val fourthText = MutableLiveData<String>()
    val fifthText = MutableLiveData<String>()
    val sixthText = MutableLiveData<String>()
    val toggleChecked = ObservableBoolean(false)
    val checkboxVisible = ObservableBoolean(false)

    fun onToggleClick() {
        toggleChecked.set(!toggleChecked.get())
    }
}
