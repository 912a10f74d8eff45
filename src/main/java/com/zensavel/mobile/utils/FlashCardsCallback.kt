/*
 * Callback contract that delivers a flash card response either as a result or as an update, each
 * with a flag and source.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.FlashCardsResponse

interface FlashCardsCallback {
    fun onFlashCardsResult(response: FlashCardsResponse, isForAll: Boolean, source: String)
    fun onFlashCardsUpdate(response: FlashCardsResponse, isForAll: Boolean, source: String)
}
