/*
 * Error callback for the flash offers fetch. It records the error text as a time event, then
 * tracks a flash_cards_available event with the flag set to false and the onward route names.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

internal class FlashCardsErrorHandler(val viewModel: ABSearchBusViewModelKt) : (String) -> Unit {
    fun handleFlashCardsError(errorMessage: String) {
        AppPreferences.getInstance()?.recordTimeEvent("getFlashCards", "response: ${errorMessage}")
        val eventAttr = java.util.HashMap<String, Any>()
        eventAttr["flash_cards_available"] = false
        // The route is the source name, a hyphen, then the destination name; assured partner info
        // must be non-null here or the !! throws.
        eventAttr["bus_route"] = "${viewModel.getAssuredPartnerInfo()!!.getOnwardJourneyAbSearchData().getSourceName()}-${viewModel.getAssuredPartnerInfo()!!.getOnwardJourneyAbSearchData().getDestinationName()}"
        viewModel.appPreferences.trackEvent("flash_cards_available", eventAttr)
    }

    override fun invoke(p1: String) {
        return handleFlashCardsError(p1)
    }
}
