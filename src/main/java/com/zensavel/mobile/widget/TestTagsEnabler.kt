/*
 * Semantics block that sets testTagsAsResourceId on its node, so test tags in that subtree are
 * exposed as resource ids to UI test tools.
 */
package com.zensavel.mobile.widget

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object TestTagsEnabler : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Setting this property is experimental Compose UI API and needs the opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
