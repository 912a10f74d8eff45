/*
 * Lists the applied filters when they leave no bus: a heading, then one row per filter with a ✕
 * that reports that filter through onFilterRemoved, then a red link that calls onClearClick. The
 * caller owns the list and redraws this screen once a filter is removed.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSelectedFilterModel

/**
 * Shown when the applied filters leave no bus: the filters as removable chips and a way to show
 * the results without them.
 */
@Composable
fun FilterListScreen(
    selectedFilters: List<ABSelectedFilterModel>,
    onClearClick: () -> Unit,
    onFilterRemoved: (ABSelectedFilterModel) -> Unit
) {
    // The "filterNoResults" tag lets UI tests find this block.
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp).testTag("filterNoResults")) {
        Text(text = stringResource(id = R.string.no_buses_for_filters), modifier = Modifier.padding(bottom = 8.dp))
        // One row per filter, in list order; with an empty list only the heading and the clear
        // link show.
        selectedFilters.forEach { filter ->
            Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = filter.filterDisplay)
                // The ✕ is the only clickable part of a row. Its test tag is built from
                // filterDisplay, so two filters with the same display text share one tag.
                Text(
                    text = " ✕",
                    modifier = Modifier.clickable { onFilterRemoved(filter) }.testTag("removeFilter_${filter.filterDisplay}")
                )
            }
        }
        // Calls onClearClick and leaves the clearing and reloading to the caller.
        Text(
            text = stringResource(id = R.string.clear_filters_show_all),
            color = Color(0xFFD84E55),
            modifier = Modifier.padding(top = 8.dp).clickable { onClearClick() }
        )
    }
}
