package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by ABMainActivity and its home fragment: when the home tab is selected again, the home
 * fragment is told to refresh its resume-booking card.
 */
class ABMainFragmentSharedViewModel : ViewModel() {
    val resumeBookingRefresh = MutableLiveData<Boolean>()

    fun setHomeTabSelected(selected: Boolean) {
        resumeBookingRefresh.value = selected
    }
}
