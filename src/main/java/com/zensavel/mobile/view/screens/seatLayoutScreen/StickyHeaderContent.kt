/*
 * Renders a white column that holds the tab row and is bound to the caller's selected-index state,
 * list state and coroutine scope. The tab row reads selectedIndex during composition, so writes
 * made elsewhere also move the highlighted tab.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Sticky header of the bus details list.
 * It shows the section tabs; selecting a tab updates the selected index,
 * reports the selected section and scrolls the list.
 * */

internal class StickyHeaderContent {

    @Composable
    fun renderStickyHeader(
        stickyHeaderScope : LazyItemScope,
        tabs: List<String>,
        selectedIndex: MutableIntState,
        onTabSelected: (String, String) -> Unit,
        coroutineScope: CoroutineScope,
        listState: LazyListState,
    ) {
        with(stickyHeaderScope) {
            // The white background stops list items that scroll underneath from showing through
            // the pinned header.
            Column(Modifier.background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // On selection, the state is updated first, then the event is reported, then the
                // scroll starts. tabs[it] requires the reported index to lie within tabs. Because
                // the scroll is launched, the callback returns without waiting for the animation.
                SelectionTabsComposable(
                    busDetailsShowList = tabs,
                    selectedTabIndex = selectedIndex.intValue,
                    onTabSelected = {
                        selectedIndex.intValue = it
                        onTabSelected("onTabSelected", tabs[it])
                        val index = it
                        coroutineScope.launch { ScrollWithOffsetCoroutine(listState, index)(this) } },
                    modifier = Modifier.padding(horizontal = 15.dp))
            }
        }
    }
}
