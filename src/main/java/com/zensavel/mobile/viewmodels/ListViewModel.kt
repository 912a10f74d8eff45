package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABPassengersActivityInteractor
import com.zensavel.mobile.utils.AppPreferences

/**
 * The user's saved passengers and the passenger being added or edited in PassengerCustomDialog.
 * name and age are bound both ways to the dialog's fields; gender is true for male, false for
 * female, null until chosen. Saving goes through the manage-passengers call, whose answer (the
 * whole saved list) replaces [passengers]; a failure's text goes to [message].
 */
class ListViewModel : ViewModel() {
    val name = MutableLiveData<String>()
    val age = MutableLiveData<String>()
    val gender = MutableLiveData<Boolean?>()
    val passengers = MutableLiveData<ArrayList<ABPassengerInfo>>()
    val message = MutableLiveData<String>()
    private var action = "add"

    fun setIsMale(male: Boolean) {
        gender.value = male
    }

    fun prefill(fullName: String?, passengerAge: String?, isMale: Boolean?) {
        name.value = fullName
        age.value = passengerAge
        gender.value = isMale
    }

    /** Saved passengers whose name is [fullName], letter case and outer spaces aside. */
    fun countPassengersNamed(fullName: String): Int =
        passengers.value?.count { it.fullname?.trim().equals(fullName.trim(), ignoreCase = true) } ?: 0

    /** "add" or "update": the method the next save sends. */
    fun setAction(value: String) {
        action = value
    }

    fun checkConnection(callback: (Boolean) -> Unit) {
        callback(AppPreferences.getInstance().isWifiOrMobileConnected)
    }

    /** The passengers to add: the one the dialog holds. */
    fun loadPassengers(callback: (ArrayList<ABPassengerInfo>?) -> Unit) {
        callback(arrayListOf(typedPassenger()))
    }

    /** The update request of [passenger] with the dialog's values. */
    fun requestUpdate(callback: (ABRequest?) -> Unit, passenger: ABPassengerInfo?) {
        callback(if (passenger == null) null else ABRequest())
    }

    /**
     * Saves [list] (or, with none, the dialog's passenger) under [passengerId]; "0" is a new
     * passenger, whose id the server gives.
     */
    fun sendPassengers(passengerId: String, list: ArrayList<ABPassengerInfo>?, request: ABRequest) {
        request.method = action
        request.passengers_list = (list ?: arrayListOf(typedPassenger())).map { info ->
            ABPassengerRequest().apply {
                id = if (passengerId == "0") null else passengerId
                first_name = info.fullname
                age = info.age
                gender = info.gender
            }
        }
        ABPassengersActivityInteractor().loadPassengersForRefresh(request, { response ->
            if (response.passengers != null) passengers.postValue(response.passengers)
            else message.postValue(response.message)
        }, { message.postValue(it) })
    }

    private fun typedPassenger(): ABPassengerInfo = ABPassengerInfo().apply {
        fullname = name.value?.trim()
        age = this@ListViewModel.age.value
        gender = when (this@ListViewModel.gender.value) {
            true -> "M"
            false -> "F"
            null -> null
        }
    }
}
