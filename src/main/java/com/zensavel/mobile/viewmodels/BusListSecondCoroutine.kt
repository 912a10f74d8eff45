/*
 * Fetches the bus list for a newly built service request, passing false as the boolean argument.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.BusListResult

internal suspend fun busListSecondCoroutine(viewModel: ABSearchBusViewModelKt): BusListResult {
    val request = viewModel.createServiceRequest()
    return viewModel.fetchBusListAsync(request, false)
}
