/*
 * Loads filter data on the IO dispatcher, and only after that finishes resets the drawer on Main.
 */
package com.zensavel.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ResetFiltersCoroutine(view: ABSearchBusViewKt) {
    withContext(Dispatchers.IO) {
        IoLoadFiltersCoroutine(view)
    }
    withContext(Dispatchers.Main) {
        MainResetDrawerCoroutine(view)
    }
}
