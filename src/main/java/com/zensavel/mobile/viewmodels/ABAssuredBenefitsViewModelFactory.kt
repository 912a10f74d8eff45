/*
 * Builds the assured-benefits bottom sheet view model for a ViewModelProvider and throws for any
 * class it cannot satisfy.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ABAssuredBenefitsViewModelFactory: ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes when ViewModel itself is requested.
        if (modelClass.isAssignableFrom(ABAssuredBenefitsBottomSheetViewModel::class.java)) {
            return ABAssuredBenefitsBottomSheetViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
