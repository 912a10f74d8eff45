/*
 * Turns a two-argument success callback into a coroutine resume. The response and search key
 * resume the waiting coroutine as a Success result, paired with the hasMoreCalls flag fixed at
 * construction.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusListResult
import com.zensavel.mobile.utils.ServiceResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class BusListResumeCallback(
    private val continuation: CancellableContinuation<BusListResult>,
    private val hasMoreCalls: Boolean,
) : (ABServiceListResponse?, String?) -> Unit {
    override fun invoke(response: ABServiceListResponse?, searchKey: String?) {
        // A second invoke on the same instance would resume the continuation twice, which throws.
        continuation.resume(
            BusListResult(
                hasMoreCalls,
                ServiceResult.Success(response, searchKey)
            )
        )
    }
}
