/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each value.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer

class ObserverFunctionAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(data: T) = function(data)
}
