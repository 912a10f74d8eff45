/*
 * Builds a new ABSearchData from the fragment's current search data state and passes it to the
 * fragment, or only scrolls to the top when no model is present.
 */
package com.zensavel.mobile.fragments

import androidx.compose.runtime.mutableStateOf
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateAndAddressModel

// Applies a copy of the current search data onto the page
class PrefillSearchAction(
    private val model: DateAndAddressModel?,
    private val fragment: ABMainFragment
) : () -> Unit
{
    override fun invoke() {
        // With no model there is nothing to prefill, so only the scroll reset happens.
        if (model == null) {
            fragment.dataBinding.scrollView.scrollY = 0
            return
        }

        val jDate = mutableStateOf( fragment.searchDataState.value?.jDate ?: "")

        // Each field falls back to an empty string when the state or the field is null, so these
        // seven fields are never null.
        val trustedSearchData = ABSearchData().apply {
            sourceId = fragment.searchDataState.value?.sourceId.orEmpty()
            sourceName = fragment.searchDataState.value?.sourceName.orEmpty()
            destinationId = fragment.searchDataState.value?.destinationId.orEmpty()
            destinationName = fragment.searchDataState.value?.destinationName.orEmpty()
            this.jDate = fragment.searchDataState.value?.jDate.orEmpty()
            stateCode = fragment.searchDataState.value?.stateCode.orEmpty()
            stateName = fragment.searchDataState.value?.stateName.orEmpty()
        }

        fragment.applySearchData(trustedSearchData)
    }

}
