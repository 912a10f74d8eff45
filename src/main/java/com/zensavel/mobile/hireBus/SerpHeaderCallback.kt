package com.zensavel.mobile.hireBus

/**
 * Actions of the search results screen's header and flash-offer strip that its views hand back to
 * the screen: the compact-view editor was asked for, or flash offers arrived for the route.
 */
interface SerpHeaderCallback {
    fun onViewEditClicked()
    fun onFlashCardsAvailable()
}
