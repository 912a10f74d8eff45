/*
 * Renders one row of a numbered list inside a lazy list. The row index becomes a one-based label,
 * and the string at that index in the held list is shown beside it. Both texts use the same small
 * grey style. The instance is invoked like a function with the item scope and the index.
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

// Content of one indexed lazy-list row: "<position>." followed by the entry text
class NumberedTextItemContent(private val list: List<String>) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within the list's bounds, because List.get throws otherwise.
        val item: String = list.get(i)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            Text(
                text = "${i + 1}.",
                color = Color(0xFF868686),
                fontSize = 12.sp
            )
            Text(
                text = item,
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0xFF868686),
                fontSize = 12.sp
            )
        }
    }

}
