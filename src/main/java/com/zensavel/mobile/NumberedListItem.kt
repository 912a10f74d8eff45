/*
 * Draws one row of a numbered list in grey 12sp text. For a given index it shows a one-based
 * number and the matching string side by side, both aligned to the top of the row.
 */
package com.zensavel.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NumberedListItem(private val items: List<String>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Numbering is one-based: index 0 shows "1.", and index 4 shows "5.".
            Text(
                text = "${index + 1}.",
                fontSize = 12.sp,
                color = Color(0xFF868686)
            )
            Text(
                text = item,
                fontSize = 12.sp,
                color = Color(0xFF868686),
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}
