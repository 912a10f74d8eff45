package com.zensavel.mobile.utils

import android.view.View

/**
 * Click callback that the data-binding layouts hand every clickable view to (the bindings' `clickHandler`
 * variable); the screen implements it and tells the views apart by id.
 */
interface ClickHandler {
    fun onClick(view: View)
}
