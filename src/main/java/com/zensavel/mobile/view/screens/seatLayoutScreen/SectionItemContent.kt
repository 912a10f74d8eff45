/*
 * Renders one section of the bus details list as a divider followed by the composable chosen by
 * the section name at the given index, filled from the bus info model. Each branch draws only when
 * its model field is non-null, so a null model, a missing field or an unrecognised name leaves
 * just the divider. Events from the boarding and drop point lists go out through onTabSelected.
 * Bus Insights also takes the bus number, condition texts and searched date from seatLayoutParams,
 * using an empty string for each missing value.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel

/*
       Content of the section items
*/

class SectionItemContent(
    private val sectionNames: List<String>,
    private val model: UIBusInfoDataModel?,
    private val seatLayoutParams: UiServiceDetailsForBottomSheet?,
    private val onTabSelected: (String, String) -> Unit,
) {

    /**
     * The index must lie within sectionNames, because the name lookup throws otherwise.
     */
    @Composable
    fun renderSectionItem(
        scope: LazyItemScope,
        index: Int,
      ) {
        val sectionName = sectionNames[index]
        SectionDivider(includePaddingSixteenDp = true)
        // Names are matched exactly and case-sensitively. For example, "Amenities" shows the
        // amenities list, but "amenities" falls through and shows only the divider above.
        when (sectionName) {
            "Boarding Points" -> model?.boardingPoints?.let {
                // Boarding and drop points share this composable and differ only in the source
                // field and the title text.
                BoardingDroppingPointsComposable(
                    pointsList = it,
                    titleText = "Boarding points",
                    modifier = Modifier.padding(horizontal = 15.dp), sendEvent = onTabSelected)
            }
            "Drop Points" -> model?.droppingPoints?.let {
                BoardingDroppingPointsComposable(
                    pointsList = it,
                    titleText = "Drop points",
                    modifier = Modifier.padding(horizontal = 15.dp), sendEvent = onTabSelected)
            }
            "Cancellation Policy" -> model?.cancellationPolicies?.let {
                CancellationPolicyComposable(
                    abCancellation = it,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    titleText = "Cancellation Policy")
            }
            "Amenities" -> model?.finalAmenitiesList?.let { list ->
                AmenitiesComposable(list,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    titleText = "Amenities")
            }
            "Travel Policy" -> model?.travelPolicy?.let { finalTravelPolicyList ->
                TravelPolicyComposable(finalTravelPolicyList,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    titleText = "Travel Policy")
            }
            "Abhi Assured" -> model?.assuredInfoImg?.let {
                AbhiAssuredComposable(
                    url = it,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    titleText = "Abhi Assured",
                )
            }
            "Bus Insights" -> model?.busMeta?.let { busMeta ->
                BusInfoMetaComposable(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    titleText = "Bus Insights",
                    busMeta = busMeta,
                    busNo = seatLayoutParams?.busNo.orEmpty(),
                    busConditionTitle = (seatLayoutParams?.busConditionTitle
                        ?: ""),
                    busConditionSubTitle = seatLayoutParams?.busConditionSubTitle.orEmpty(),
                    busConditionValue = seatLayoutParams?.busConditionValue.orEmpty(),
                    searchedDate = seatLayoutParams?.searchedDate.orEmpty()
                )
            }
        }
    }
}
