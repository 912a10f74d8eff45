package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new, empty MutableLiveData, never a shared one.
 */
object StringLiveDataProvider : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
