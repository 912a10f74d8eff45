/*
 * Renders the search input call-to-action inside an animated visibility block and passes it the
 * date and address model.
 */
package com.zensavel.mobile.fragments

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.widget.SearchInputCta

// Content of the animated search input area shown by bindTabs

class BindTabsContent(
    private val model: DateAndAddressModel?,
    private val fragment: ABMainFragment
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A plain tap scrolls the page to the top, while a tap after a selection prefills search
        // data from the fragment.
        SearchInputCta(
            model = model,
            onSearchCTAClick = ClearScrollAction(fragment),
            onSearchCTAClickAfterSelect = PrefillSearchAction(model,fragment)
        )
    }

}
