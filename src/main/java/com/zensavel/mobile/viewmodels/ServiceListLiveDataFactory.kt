/*
 * Function object that returns a new, empty MutableLiveData on each call, typed to hold a nullable
 * service list response.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABServiceListResponse

internal object ServiceListLiveDataFactory : () -> MutableLiveData<ABServiceListResponse?> {
    override fun invoke(): MutableLiveData<ABServiceListResponse?> {
        return MutableLiveData<ABServiceListResponse?>()
    }
}
