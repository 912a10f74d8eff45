/*
 * Loads and then merges filters one after the other on IO, then refreshes the list adapter on the
 * main thread.
 */
package com.zensavel.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateFilters(view: ABSearchBusViewKt) {
    withContext(Dispatchers.IO) {
        loadFilters(view)
    }
    withContext(Dispatchers.IO) {
        mergeFilters(view)
    }
    withContext(Dispatchers.Main) {
        refreshAdapter(view)
    }
}
