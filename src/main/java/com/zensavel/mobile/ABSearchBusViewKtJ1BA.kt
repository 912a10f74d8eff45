/*
 * No-op key/value handler, passed to BottomSheetContent as its event callback.
 */
package com.zensavel.mobile

internal object ABSearchBusViewKtJ1BA : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {}
}
