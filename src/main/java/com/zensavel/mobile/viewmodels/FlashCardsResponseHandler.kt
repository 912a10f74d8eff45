/*
 * Success callback for the flash offers fetch. When the flex banner route contains the searched
 * source-destination pair, it may post the response to the flash cards live data and fills
 * analytics attributes from the banner. In every non-null case it adds the onward route names and
 * tracks one flash_cards_available event.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.FlashCardsResponse

internal class FlashCardsResponseHandler(val sourceId: String, val destinationId: String, val viewModel: ABSearchBusViewModelKt, val searchData: ABSearchData?) : (FlashCardsResponse?) -> Unit {
    fun handleFlashCardsResponse(response: FlashCardsResponse?) {
        // A null response posts nothing and tracks no event.
        if (response != null) {
            val eventAttr = java.util.HashMap<String, Any>()
            // This is a substring match, not equality: ids 12 and 34 pass for any route text that
            // includes 12-34.
            if (response.flexBanners?.route != null && response.flexBanners?.route!!.contains("${sourceId}-${destinationId}")) {
                val routeSearched = viewModel.appPreferences.getRoutesSearched()
                // The key is the pair plus a slash and the journey date, for example 12-34/
                // followed by the date; it is checked against the stored searched routes.
                val route = "${sourceId}-${destinationId}/${searchData?.jDate}"
                // Post the flash cards only for a route and date not searched before
                if (routeSearched.isNullOrEmpty() || !routeSearched.contains(route)) {
                    viewModel.getFlashCardsLiveData().postValue(response)
                }
                try {
                    // A missing or non-numeric max discount falls back to 0.
                    val maxDiscountPercentage = response.flexBanners?.maxDiscount?.toIntOrNull() ?: 0
                    eventAttr["flash_cards_available"] = true
                    eventAttr["flash_card_operator_name"] = response.flexBanners?.oparatorName ?: ""
                    // Discount type F gives a rupee suffix, such as 20Rs; any other type, or a
                    // null one, gives 20%.
                    eventAttr["flash_card_discount"] = if (response.flexBanners?.discountType != null && response.flexBanners?.discountType == "F") "${maxDiscountPercentage}Rs" else "${maxDiscountPercentage}%"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                eventAttr["flash_cards_available"] = false
            }
            eventAttr["bus_route"] = "${viewModel.getAssuredPartnerInfo()!!.getOnwardJourneyAbSearchData().getSourceName()}-${viewModel.getAssuredPartnerInfo()!!.getOnwardJourneyAbSearchData().getDestinationName()}"
            viewModel.appPreferences.trackEvent("flash_cards_available", eventAttr)
        }
    }

    override fun invoke(p1: FlashCardsResponse?) {
        return handleFlashCardsResponse(p1)
    }
}
