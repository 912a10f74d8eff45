package com.zensavel.mobile.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.DateDataModel
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

// Scrolls the date list to the selected index, then shows that date's month and year in upper case.
class SearchBusesScrollToDate(private val state: LazyListState,private val index:Int?,private val list: ArrayList<DateDataModel>, private val monthState: MutableState<String>, private val yearState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null index throws; the labels change only after scrolling ends.
        state.animateScrollToItem(index!!)
        // An out-of-range index leaves month and year unchanged.
        var model = list.getOrNull(index)
        if(model != null){
            // Locale.ROOT keeps casing independent of the device locale.
            monthState.value = model.monthName.uppercase(Locale.ROOT)
            yearState.value = model.year.toString().uppercase(Locale.ROOT)
        }
    }

}
