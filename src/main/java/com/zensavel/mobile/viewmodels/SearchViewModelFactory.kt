/*
 * Builds CitySearchViewModel for a ViewModelProvider, passing the application context and the
 * search type; any other requested class throws IllegalArgumentException.
 */
package com.zensavel.mobile.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class SearchViewModelFactory(private val appContext: Context, private val searchType: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of CitySearchViewModel.
        if (modelClass.isAssignableFrom(CitySearchViewModel::class.java)) {
            return CitySearchViewModel(appContext.applicationContext, searchType) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
