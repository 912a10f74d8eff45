package com.zensavel.mobile.utils

import android.view.View

/**
 * Receives the clicks that a data-bound layout routes to its handler variable (for example the menu
 * entries of fragment_abmenu).
 */
interface ClickHandler {
    fun onClick(view: View)
}
