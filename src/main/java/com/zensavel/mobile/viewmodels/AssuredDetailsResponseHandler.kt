/*
 * Wraps the view model's assured-details handling in a function value, so a nullable response can
 * be passed around as a callback and is forwarded unchanged.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

internal class AssuredDetailsResponseHandler(val viewModel: ABSearchBusViewModelKt) : (ABAssuredDetailsResponse?) -> Unit {
    fun handleAssuredDetailsResponse(response: ABAssuredDetailsResponse?) {
        viewModel.handleAssuredDetails(response)
    }

    override fun invoke(p1: ABAssuredDetailsResponse?) {
        return handleAssuredDetailsResponse(p1)
    }
}
