/*
 * Each invocation builds a new MutableLiveData<Boolean> that holds no value yet.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object LiveDataFactory : () -> MutableLiveData<Boolean> by {
    MutableLiveData()
}
