/*
 * Each call creates a new Boolean MutableLiveData, with no value set yet.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal val LoadingLiveDataFactory = { MutableLiveData<Boolean>() }
