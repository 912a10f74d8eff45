/*
 * Lays out the bus details sheet as one scrolling column: a header when one is given, then photos,
 * highlight lines, amenities and the travel policy. Each section is skipped when its data is null
 * or empty. The only state it changes is isExpanded, which the caller owns; tapping the policy
 * title flips it, and the policy items show only while it is true.
 */
package com.zensavel.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.view.screens.seatLayoutScreen.BusDetailsHeaderModel
import com.zensavel.mobile.view.screens.seatLayoutScreen.BusPhotosComposable

/**
 * Content of the results screen's bus details sheet: the header of the tapped bus, its photos, its insight
 * lines, its amenities, and the travel policy, which opens when isExpanded is set.
 */
@Composable
fun BusInfoSheetContent(
    isExpanded: MutableState<Boolean>,
    seatHighlights: List<String>,
    busInfoResponse: ABBusInfoResponse?,
    busDetailsHeader: BusDetailsHeaderModel?
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp).verticalScroll(rememberScrollState()).testTag("busInfoSheet")
    ) {
        // A null header drops the whole header block. Inside it, the rating line needs a rating
        // above zero, the bus number needs text, and empty meta lines are skipped.
        busDetailsHeader?.let { header ->
            Text(text = header.travelerAgentName, fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text(text = header.busTypeName)
            if (header.rating > 0f) Text(text = "★ ${header.rating}  ${header.ratingsCount}")
            if (header.busNo.isNotEmpty()) Text(text = header.busNo)
            listOf(header.metaText0, header.metaText1).filter { it.isNotEmpty() }.forEach { Text(text = it) }
        }
        // The bus's photos, as the seat screen's details sheet shows them (a tap opens them full screen).
        busInfoResponse?.busPhotos?.takeIf { it.isNotEmpty() }?.let { BusPhotosComposable(it, busInfoResponse.galleryUrlPrefix.orEmpty(), Modifier) }
        // Each divider sits inside the section it opens, so a skipped section leaves no stray
        // divider.
        if (seatHighlights.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            seatHighlights.forEach { Text(text = "• $it") }
        }
        val amenities = busInfoResponse?.finalAmenitiesList.orEmpty()
        if (amenities.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Text(text = stringResource(id = R.string.amenities), fontWeight = FontWeight.Bold)
            // Amenities without a title are dropped and the rest are joined into one
            // comma-separated line: titles Wi-Fi, null, Water give "Wi-Fi, Water".
            Text(text = amenities.mapNotNull { it.title }.joinToString(", "))
        }
        val policy = busInfoResponse?.travelPolicy.orEmpty()
        if (policy.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = stringResource(id = R.string.travel_policy),
                fontWeight = FontWeight.Bold,
                color = Color(0xFFD84E55),
                modifier = Modifier.clickable { isExpanded.value = !isExpanded.value }
            )
            // The sheet recomposes from the caller's state, so each tap on the title switches
            // between showing and hiding the policy list.
            if (isExpanded.value) {
                // A policy item with a null title still takes a line, shown as empty text.
                policy.forEach { item -> Text(text = item.title ?: "", modifier = Modifier.padding(top = 4.dp)) }
            }
        }
    }
}
