package com.zensavel.mobile.fragments

import androidx.compose.runtime.MutableState

//  Collects the fragment's scroll progress flow into the given state
class CollectAlphaSuspend(
    private val fragment: ABMainFragment,
    private val alpha: MutableState<Float>,
) {
    suspend operator fun invoke() {
        // This suspends until the flow completes or the calling coroutine is cancelled.
        fragment.scrollProgressFlow.collect(AlphaCollector(alpha))
    }
}
