/*
 * Fetches the bus list for a newly built service request, passing true as the boolean argument.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.BusListResult

internal suspend fun busListFirstCoroutine(viewModel: ABSearchBusViewModelKt): BusListResult {
    val request = viewModel.createServiceRequest()
    return viewModel.fetchBusListAsync(request, true)
}
