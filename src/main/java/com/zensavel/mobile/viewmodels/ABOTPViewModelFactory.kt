/*
 * Builds OTPViewModel for a ViewModelProvider and throws for any class that OTPViewModel cannot be
 * assigned to.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ABOTPViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OTPViewModel::class.java )) {
            return OTPViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
