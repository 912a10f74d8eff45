/*
 * Dismisses progress, then shows the result's message as a toast, treating the result as a
 * Failure.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult

internal fun ABTripDetailsActivity.rescheduleResultCoroutine(apiResult: ApiResult<RescheduleBookingResponse>) {
    dismissProgress()
    ABTripDetailsActivity.showToastMessage(this, (apiResult as ApiResult.Failure).message)
}
