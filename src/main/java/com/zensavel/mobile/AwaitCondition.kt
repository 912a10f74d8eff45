/*
 * Polls the condition every 500 ms, then runs the action once it is true.
 */
package com.zensavel.mobile

import kotlinx.coroutines.delay

suspend fun awaitConditionShowOfferCard(
    condition: () -> Boolean,
    action: suspend () -> Unit
) {
    while (!condition()) {
        delay(500)
    }
    action()
}
