package com.zensavel.mobile.hireBus

import android.view.View

/**
 * Tap on a card of a home or results list (trip cards, travel stories, banners): the view, its
 * position and a type naming the list or action ("trip-0", "banners", "travelStories" ...).
 */
interface CardActionListener {
    fun onCardAction(view: View, position: Int, type: String)
}
