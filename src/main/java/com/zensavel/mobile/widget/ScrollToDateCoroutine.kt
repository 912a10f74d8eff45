/*
 * Animates the date list to the given index and, once the animation finishes, hides the dropdown.
 * It then sets the month and year labels from that date in upper case, and an index missing from
 * dates leaves both labels unchanged.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.DateDataModel
import kotlin.collections.getOrNull

suspend fun scrollToDate(
    lazyListState: LazyListState,
    index: Int,
    dates: ArrayList<DateDataModel>,
    displayDropdown: MutableState<Boolean>,
    monthMetadata: MutableState<String>,
    yearMetadata: MutableState<String>
) {
    lazyListState.animateScrollToItem(
        index = index
    )
    setFlag(displayDropdown, false)
    dates.getOrNull(index)?.let {
        monthMetadata.value = it.monthName.uppercase()
        yearMetadata.value = it.year.toString().uppercase()
    }
}
