package com.zensavel.mobile.utils

import com.jalrono.sdk.common.j_2
import com.jalrono.sdk.payment.b0
import com.jalrono.sdk.payment.e0

/**
 * Adapts two plain handlers to the function type taken here.
 */
class PaymentResultListener(
    private val onSuccess: (e0) -> Unit,
    private val onError: (b0) -> Unit,
) : (j_2<e0, b0>) -> Unit {
    override fun invoke(p1: j_2<e0, b0>) {
        // Every result is passed to both onSuccess and onFailure.
        p1.onSuccess { onSuccess(it) }
        p1.onFailure { onError(it) }
    }
}
