/*
 * Singleton function object that can be passed wherever a semantics block taking
 * SemanticsPropertyReceiver is expected.
 */
package com.zensavel.mobile.widget

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

// Exposes test tags as resource ids.
object EnableTestTagsSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Opt-in is required because testTagsAsResourceId is marked as experimental Compose UI API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
