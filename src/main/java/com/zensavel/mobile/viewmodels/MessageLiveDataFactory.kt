/*
 * Creates a new, empty MutableLiveData for a pair of strings on every invocation.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object MessageLiveDataFactory : () -> MutableLiveData<Pair<String, String>> {
    override fun invoke(): MutableLiveData<Pair<String, String>> = MutableLiveData()
}
