package com.zensavel.mobile.adapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits a tick right away, then one tick every delayMillis for as long as it is collected.
suspend fun FlowCollector<Unit>.flipFlowEmitter(delayMillis: Long) {
    emit(Unit)
    // Never finishes on its own; it stops only when the collecting coroutine is cancelled.
    while (true) {
        delay(delayMillis)
        emit(Unit)
    }
}
