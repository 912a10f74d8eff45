/*
 * Callback that reports a position and whether it became selected.
 */
package com.zensavel.mobile.adapter

interface SelectionListener {
    fun onSelectionChanged(position: Int, isSelected: Boolean)
}
