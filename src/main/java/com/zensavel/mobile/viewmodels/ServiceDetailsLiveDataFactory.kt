/*
 * Function object that returns a new, empty MutableLiveData on each call, typed to hold an
 * optional pair of an Int and nullable service details.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABServiceDetails

internal object ServiceDetailsLiveDataFactory : () -> MutableLiveData<Pair<Int, ABServiceDetails?>?> {
    override fun invoke(): MutableLiveData<Pair<Int, ABServiceDetails?>?> {
        return MutableLiveData<Pair<Int, ABServiceDetails?>?>()
    }
}
