package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

/** Supplies the shared AppPreferences instance. */
internal object AppInstanceSupplier : () -> AppPreferences {
    /**
     * Each call asks AppPreferences for its shared instance; nothing is cached here.
     */
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
