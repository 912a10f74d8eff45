/*
 * Draws the card that ends a filtered bus list: a line with the count of hidden buses and a red
 * link that calls onViewAllClick. The card carries the "endOfResults" test tag so UI tests can
 * find it.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.abhibus.R

/**
 * Closes a filtered bus list: tells how many buses the filters hide and offers to show them all.
 */
@Composable
fun EndOfResultsCard(onViewAllClick: () -> Unit, hiddenCount: Int) {
    Card(modifier = Modifier.fillMaxWidth().padding(8.dp).testTag("endOfResults")) {
        Column(modifier = Modifier.padding(12.dp)) {
            // hiddenCount is the string's format argument: 5 passes 5 into end_of_results_hidden.
            Text(text = stringResource(id = R.string.end_of_results_hidden, hiddenCount))
            // Only this text is clickable, not the card; 0xFFD84E55 is a fully opaque colour.
            Text(
                text = stringResource(id = R.string.view_all_buses),
                color = Color(0xFFD84E55),
                modifier = Modifier.padding(top = 8.dp).clickable { onViewAllClick() }
            )
        }
    }
}
