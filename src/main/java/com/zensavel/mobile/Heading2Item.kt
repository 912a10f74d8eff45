/*
 * Renders the second terms heading as a full-width, bold, 16sp black line. The flag decides
 * whether it is read from the free-cancellation terms or the assured terms of a non-null response.
 */
package com.zensavel.mobile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

internal class Heading2Item(
    private val isFreeCancellation: Boolean,
    private val response: ABAssuredDetailsResponse
) {
    @Composable
    fun invoke(
        item: LazyItemScope
    ) {
        // Only a null heading2 falls back to the fixed text "Default Heading 2". An empty heading2
        // is rendered as an empty line rather than replaced.
        val heading2 = if (isFreeCancellation) {
            response.fc.terms.heading2 ?: "Default Heading 2"
        } else {
            response.assured.terms.heading2 ?: "Default Heading 2"
        }
        Text(
            text = heading2,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}
