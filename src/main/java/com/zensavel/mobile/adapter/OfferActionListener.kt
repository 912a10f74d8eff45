/*
 * Callback pair through which a caller reports a primary or secondary offer action.
 */
package com.zensavel.mobile.adapter

interface OfferActionListener {
    fun onPrimaryAction()

    fun onSecondaryAction()
}
