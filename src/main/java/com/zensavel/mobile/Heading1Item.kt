/*
 * Renders the first terms heading of an assured-details response as a full-width, bold, 16sp black
 * line. The flag decides whether the heading comes from the free-cancellation terms or the assured
 * terms.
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

internal class Heading1Item(
    private val isFreeCancellation: Boolean,
    private val response: ABAssuredDetailsResponse?
) {
    @Composable
    fun invoke(
        item: LazyItemScope
    ) {
        // The non-free-cancellation path requires a non-null response, while the other path
        // tolerates a null one. In either path a missing nested field yields an empty string.
        val heading1 = if (isFreeCancellation) {
            response?.fc?.terms?.heading1 ?: ""
        } else {
            response!!.assured?.terms?.heading1 ?: ""
        }
        Text(
            text = heading1,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Start
        )
    }
}
