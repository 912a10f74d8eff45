package com.zensavel.mobile.fragments

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Stores each collected value in the given state
class AlphaCollector(
    private val alpha: MutableState<Float>
) : FlowCollector<Float>
{
    override suspend fun emit(value: Float) {
        // Each emission overwrites the state, so only the latest value is kept.
        alpha.value = value
    }

}
