package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Each task waits one second, runs one check and then uses up one poll from pollCount.
 */
class ABPaymentStatusActivity {
    class PaymentStatusSingleTask(private val activity: ABPaymentStatusActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            Thread.sleep(1000)
            activity.triggerPaymentCheck()
            activity.pollCount = activity.pollCount - 1
        }
    }

    /**
     * Unlike the single task, this also uses up one retry along with the poll.
     */
    class PaymentStatusDelayTask(private val activity: ABPaymentStatusActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            Thread.sleep(1000)
            activity.triggerBookingCheck()
            activity.pollCount = activity.pollCount - 1
            activity.retryCount = activity.retryCount - 1
        }
    }

    /**
     * Do-nothing callbacks for places that need a listener.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    object StringSinkAction : (String) -> Unit {
        override fun invoke(value: String) {}
    }
}
