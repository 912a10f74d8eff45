package com.zensavel.mobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the add-on benefits sheet: which option the user tapped (1 basic, 2 the add-on) and
 * whether the choice was confirmed. The sheet's binding sends the taps here; the sheet observes.
 */
class ABAssuredBenefitsBottomSheetViewModel : ViewModel() {
    private val selection = MutableLiveData<Int>()
    private val confirmed = MutableLiveData<Boolean>()

    fun selectionState(): LiveData<Int> = selection

    fun confirmState(): LiveData<Boolean> = confirmed

    fun onOptionSelected(option: Int) {
        selection.value = option
    }

    fun onConfirmClicked() {
        confirmed.value = true
    }
}
