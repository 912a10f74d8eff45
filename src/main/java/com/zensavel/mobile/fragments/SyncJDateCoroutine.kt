package com.zensavel.mobile.fragments

import androidx.compose.runtime.MutableState

// Copies the selected date into the current search data
class SyncJDateCoroutine (
    private val fragment: ABMainFragment,
    private val selectedDate: MutableState<String>
){
    operator fun invoke() {
        val searchData = fragment.searchDataState.value
        if(searchData!=null){
            // With no search data this does nothing; otherwise the existing object is changed in
            // place.
            searchData.jDate = selectedDate.value
        }
    }
}
