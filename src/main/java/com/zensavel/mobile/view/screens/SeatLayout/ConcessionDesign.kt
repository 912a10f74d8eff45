/*
 * Composables that draw the concession cards (senior citizen, single lady and TTD darshan) in a
 * horizontal row. SeniorCitizenDiscountOption lays out one card per list entry, plus a remembered
 * TTD card when darshan slots exist. Each card is built by CreateConcessionDesign, which picks its
 * checkbox image from the chosen slot and from the concession held in concessionDetailsState. A
 * tap flips isIscardSelected on the passed object in place and then reports through the view model
 * and the callbacks. The two helpers at the end map a concession name to an icon and to an
 * accessibility title.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch33
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

import kotlinx.coroutines.flow.StateFlow

@Composable
fun CreateConcessionDesign(abConcessionDetails: ABConcessionDetails,
                           onConcessionCardSelected: (ABConcessionDetails) -> Unit,
                           onConcessionCardSelectedImageClick: (ABConcessionDetails) -> Unit,
                           slotInfo: TTDDarshanSlotInfo?,
                           infoText: String?,
                           viewModel: BoardingDroppingSeatSelectionViewModel,
                           concessionDetailsState: StateFlow<ABConcessionDetails?>){
    // Collecting this makes the card recompose when seatSelectionEnabled changes.
    // concessionDetailsState is only read through value during each composition.
    var isSelected = viewModel.seatSelectionEnabled.collectAsState()
    // Runs on every composition and logs the held concession's flag as text, which is "null" when
    // no concession is held.
    AppPreferences.getInstance().recordTimeEvent("concessionDetailsState.value", concessionDetailsState.value?.isIscardSelected.toString())
    // The default comes from the slot: a chosen slot shows the checked image. checkBoxResource
    // starts unchecked and replaces that default only inside the override block below.
    var checkBoxResource = R.mipmap.ttd_checkbox
    var checkBoxImage = if(slotInfo !=null){
        R.mipmap.ttd_checked_checkbox
    }else{
        R.mipmap.ttd_checkbox
    }
    // The override applies only when this card's name matches the held concession and that name is
    // one of the three known ones. For example, a held "TTD" with isIscardSelected false and no
    // age shows unchecked even when slotInfo is non-null.
    if(abConcessionDetails.concessionName == concessionDetailsState.value?.concessionName &&
        (concessionDetailsState.value?.concessionName == "SENIOR CITIZEN" || concessionDetailsState.value?.concessionName == "Single Lady" || concessionDetailsState.value?.concessionName == "TTD")){
        // Both age and addressProofId present checks the box whatever the name, e.g. a held senior
        // citizen with age "65" and a proof id.
        if (!concessionDetailsState.value?.age.isNullOrEmpty() && !concessionDetailsState.value?.addressProofId.isNullOrEmpty()) {
            checkBoxResource = R.mipmap.ttd_checked_checkbox
        } else if (concessionDetailsState.value?.concessionName == "Single Lady" && isSelected.value == true) {
            checkBoxResource = R.mipmap.ttd_checked_checkbox
        } else  if(concessionDetailsState.value?.concessionName == "TTD"){
            if (concessionDetailsState.value?.isIscardSelected == true) {
                checkBoxResource = R.mipmap.ttd_checked_checkbox

            }
        }
        // For these concessions the slot selection does not decide the checkbox state
        checkBoxImage = checkBoxResource
    }
    Row (
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .wrapContentSize()
            .padding(10.dp)
            .background(
                color = Color(0xFFFFFAE6),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                border = BorderStroke(1.dp, Color(0xFFFFDB58)), // Border color and width
                shape = RoundedCornerShape(8.dp)
            )
            .padding(12.dp)
    ) {
        // The tap handler runs three branches in order. The first two return early and never call
        // onConcessionCardSelected.
        Image(
            painter = painterResource(id = checkBoxImage),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable {
                    // This branch tests the held concession, not this card. When a selected senior
                    // citizen is held, it flips this card's flag, clears age and idProofRequired,
                    // and pushes the card to the view model.
                    if (concessionDetailsState.value?.isIscardSelected == true) {
                        if (concessionDetailsState.value?.concessionName == "SENIOR CITIZEN") {
                            abConcessionDetails.isIscardSelected =
                                !abConcessionDetails.isIscardSelected
                            abConcessionDetails.age = null
                            abConcessionDetails.idProofRequired = null
                            viewModel.setConcessionDetails(abConcessionDetails)
                            return@clickable
                        }
                    }
                    // Tapping TTD while a bundle is selected deselects the bundle, clears the
                    // darshan slot, flips the flag, and reports only through the image-click
                    // callback.
                    if (abConcessionDetails.concessionName == "TTD") {
                        val abBoardingDroppingDataModel = viewModel.bundleDataModel
                        if (abBoardingDroppingDataModel != null && abBoardingDroppingDataModel.isBundleSelected()) {
                            viewModel.bundleDataModel?.setBundleSelected(false)
                            viewModel.setDarshanSlot(null)
                            abConcessionDetails.isIscardSelected =
                                !abConcessionDetails.isIscardSelected
                            onConcessionCardSelectedImageClick(abConcessionDetails)
                            return@clickable
                        }
                    }
                    // The general path mutates the caller's object directly, so every holder of
                    // this instance sees the new flag.
                    abConcessionDetails.isIscardSelected = !abConcessionDetails.isIscardSelected
                    if (abConcessionDetails.concessionName == "Single Lady") {
                        // The value passed to toggleConcessionCard is the seatSelectionEnabled
                        // value read before this tap's effect. A null value skips the toggle, but
                        // the layout request below still runs.
                        val selectionEnabled = isSelected.value
                        if (selectionEnabled != null) {
                            viewModel.toggleConcessionCard(selectionEnabled)
                        }
                        // The layout is asked for again for a woman travelling alone (or no longer).
                        viewModel.makeSeatSelectionCallForSingleLady(abConcessionDetails.isIscardSelected)
                    }
                    // Every tap that did not return early ends here, carrying the already flipped
                    // flag.
                    onConcessionCardSelected(abConcessionDetails)
                })
        // Only senior citizen and TTD get an icon. That is why the Single Lady title below is
        // indented by 15dp instead.
        if (abConcessionDetails.concessionName == "SENIOR CITIZEN" || abConcessionDetails.concessionName == "TTD") {
            Image(
                painter = painterResource(id = getConcessionIcon(abConcessionDetails.concessionName)),
                contentDescription = getConcessionTitle(abConcessionDetails.concessionName),
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .size(20.dp)
            )
        }
        // Tapping the text area, including the edit marker, reports the card without flipping
        // isIscardSelected.
        Row (
            modifier = Modifier.clickable {
                onConcessionCardSelected(abConcessionDetails)
            },
            verticalAlignment = Alignment.Top
        ){
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any name other than the two listed, including "TTD" and null, shows the darshan
                // title.
                Text(
                    text = when (abConcessionDetails.concessionName) {
                        "SENIOR CITIZEN" -> "Opt for Senior Citizen Discount"
                        "Single Lady" -> "Single Lady"
                        else -> "Opt for Tirupati Darshan"
                    }, modifier = Modifier.padding(
                        start = if (abConcessionDetails.concessionName == "Single Lady") 15.dp else 0.dp,
                        top = 1.dp
                    ), colorResource(id = R.color.grey1), 12.sp, fontFamily = FontFamily(
                        Font(
                            R.font.abhibus_font_regular
                        )
                    ), textAlign = TextAlign.Center
                )
                // Shown only for a held senior citizen with both fields, e.g. "Age : 65 | Id Proof
                // : A12".
                if (concessionDetailsState.value?.concessionName == "SENIOR CITIZEN" &&
                    !concessionDetailsState.value?.age.isNullOrEmpty() && !concessionDetailsState.value?.addressProofId.isNullOrEmpty()) {
                    Text(
                        text = ("Age : " + concessionDetailsState.value?.age + " | " + "Id Proof : " + concessionDetailsState.value?.addressProofId),
                        modifier = Modifier.padding(top = 1.dp),
                        colorResource(id = R.color.grey1),
                        10.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.abhibus_font_regular
                            )
                        ), textAlign = TextAlign.Center
                    )
                }
                // List cards pass null for both arguments, so only the TTD card can show this
                // line.
                if (slotInfo != null && infoText != null) {
                    Text(
                        text = infoText,
                        modifier = Modifier.padding(top = 1.dp),
                        color = paletteSwatch33,
                        11.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.abhibus_font_regular
                            )
                        ), textAlign = TextAlign.Center
                    )
                }
            }
            // The edit marker appears only while a darshan slot is chosen.
            if (slotInfo != null) {
                TTDEditLayout()
            }
        }
    }
}

/**
 * Shows the concession list followed by an optional TTD card. The TTD card is the only one given
 * slot info, the info text and a real image-click callback.
 */
@Composable
fun SeniorCitizenDiscountOption(viewModel: BoardingDroppingSeatSelectionViewModel,
                                concessionDetailsList: ArrayList<ABConcessionDetails>?,
                                slotsAvailable: ArrayList<TTDDarshanSlotInfo>?,
                                slotInfo: TTDDarshanSlotInfo?,
                                concessionDetailsState: StateFlow<ABConcessionDetails?>,
                                infoText: String?,
                                onConcessionCardSelected: (ABConcessionDetails) -> Unit,
                                onConcessionCardSelectedImageClick: (ABConcessionDetails) -> Unit){
    Box(modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart){
        LazyRow(modifier = Modifier.align(Alignment.Center)) {
            // A null list renders nothing, not even the TTD card.
            if(concessionDetailsList!=null){
                // List cards get a no-op image-click callback, so the TTD bundle branch cannot
                // report through it.
                items(concessionDetailsList.size){ index ->
                    CreateConcessionDesign(concessionDetailsList[index],
                        onConcessionCardSelected,
                        {
                        },
                        null,
                        null,
                        viewModel,
                        concessionDetailsState)
                }
                // The TTD card is appended only when at least one darshan slot exists. It is
                // kept across compositions of this item and handed to the view model through
                // setConcessionDetails only while no concession is held there.
                item {
                    if (slotsAvailable != null && slotsAvailable.size > 0) {
                        // remember keeps the same object across recompositions of this item, so
                        // its isIscardSelected survives. Title and name are reassigned each time.
                        val ttdcode = remember { ABConcessionDetails() }
                        ttdcode.title = "TTD"
                        ttdcode.concessionName = "TTD"
                        // This call runs during composition. Once any concession is held, the TTD
                        // card is no longer pushed.
                        if (concessionDetailsState.value == null) {
                            viewModel.setConcessionDetails(ttdcode)
                        }
                        CreateConcessionDesign(
                            ttdcode,
                            onConcessionCardSelected,
                            onConcessionCardSelectedImageClick,
                            slotInfo,
                            infoText,
                            viewModel,
                            concessionDetailsState)
                    }
                }
            }
        }
    }
}

/**
 * Draws a thin divider and an edit icon. It has no click handler of its own, so taps fall to the
 * enclosing clickable row.
 */
@Composable
fun TTDEditLayout(){
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 2dp by 30dp vertical rule separating the text from the icon.
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(30.dp)
                .background(Color(0xFFFCDB94))
        )
        // The start padding sits inside the 16dp size, so the icon is drawn into the remaining 8dp
        // by 16dp. FillBounds stretches it to that box.
        Image(
            painter = painterResource(id = R.drawable.edit_icon),
            contentDescription = "Edit Icon",
            modifier = Modifier
                .size(16.dp)
                .padding(start = 8.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Maps a name to its drawable. Null or any other name yields the checked checkbox drawable, though
 * the card only calls this for the two named cases.
 */
fun getConcessionIcon(concessionName: String?): Int {
    return when (concessionName) {
        "SENIOR CITIZEN" -> R.drawable.ic_senior_citizen_discount
        "TTD" -> R.drawable.ttd_logo
        else -> R.drawable.checked_checkbox
    }
}

/**
 * Used as the icon's content description. Null or any unknown name falls to "Single Lady".
 */
fun getConcessionTitle(concessionName: String?): String {
    return when (concessionName) {
        "SENIOR CITIZEN" -> "Opt for Senior Citizen Discount"
        "TTD" -> "Opt for Tirupati Darshan"
        else -> "Single Lady"
    }
}
