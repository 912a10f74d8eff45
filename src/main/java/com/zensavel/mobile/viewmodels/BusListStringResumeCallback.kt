/*
 * Does the same for failures: the error string and search key resume the waiting coroutine as a
 * Failure result, carrying the hasMoreCalls flag given at construction.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.BusListResult
import com.zensavel.mobile.utils.ServiceResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class BusListStringResumeCallback(
    private val continuation: CancellableContinuation<BusListResult>,
    private val hasMoreCalls: Boolean,
) : (String?, String?) -> Unit {
    override fun invoke(response: String?, searchKey: String?) {
        continuation.resume(
            BusListResult(
                hasMoreCalls,
                ServiceResult.Failure(response, searchKey)
            )
        )
    }
}
