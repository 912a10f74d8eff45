/*
 * Serializable analytics event carrying the base event properties, with its event name preset to a
 * Google Wallet availability constant.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import kotlinx.serialization.Serializable

@Serializable
class ABBusGoogleWalletAvailableEvent : ABEventBaseProperties(),
    ABEventFactory {

    /**
     * Declared var, so callers can still reassign this default name after construction.
     */
    override var eventName: String = Constants.CTAP_GOOGLE_WALLET_AVAILABLE
}
