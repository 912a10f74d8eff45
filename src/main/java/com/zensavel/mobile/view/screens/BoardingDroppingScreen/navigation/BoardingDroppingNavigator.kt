/*
 * Builds the search bundle and intent that carry the chosen seats, fares and boarding and dropping
 * points out of the boarding/dropping step, then starts the next activity. navigateToNextScreen
 * either stays inside the Compose NavHost or calls navigateToPassengerInfo.
 * navigateToPassengerInfo reads the shared sourceOfSelection preference and picks the onward or
 * return filler. launchReturnJourneySearch sets that preference, fills the onward leg and opens
 * the return search. Both fillers write into the ViewModel's ABSearchBundle and call
 * applyTtdSlotDetails; they and navigateToPassengerInfo also set the global PaymentSDKUtil flags,
 * which later screens read.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.toSeatListResponse
import com.zensavel.mobile.data.model.ui.toTtdSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.extensions.matchesSource
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.ScreenRoute
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R

/**
 * Routes to the next screen after boarding/dropping selection.
 *
 * When [navigateToPassengerInfo] is true the passenger info screen is launched directly;
 * otherwise navigates to [ScreenRoute.BoardingDroppingRoute].
 */
fun navigateToNextScreen(
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    navController: NavHostController,
    navigateToPassengerInfo: Boolean
) {
    // The flag comes from the caller; this function adds no rule of its own on which path to take.
    if (navigateToPassengerInfo) {
        navigateToPassengerInfo(context, viewModel)
    } else {
        navController.navigate(ScreenRoute.BoardingDroppingRoute.route)
    }
}

/**
 * Launches [ABPassengerInfoFragment] with all required intent extras. For the
 * return-journey path it fills the return section of the search bundle; otherwise
 * it fills the onward section.
 */
fun navigateToPassengerInfo(
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel
) {
    // Every step below, including the bundle fillers and applyTtdSlotDetails, runs inside this
    // try. If any step throws, the catch only logs and prints the error, so no activity is
    // started.
    try {
        val abSearchBundle = viewModel.searchBundle
        val bundle = Bundle()
        // A null sourceOfSelection counts as an onward journey, because the elvis falls back to
        // false.
        val isReturnJourney = AppPreferences.getInstance().sourceOfSelection?.let {
            it.matchesSource(Constants.RETURNSTR)
        } ?: false

        if (isReturnJourney) {
            // PaymentSDKUtil.returnJourney is global state and is set on both branches, so it
            // always matches the latest navigation.
            PaymentSDKUtil.returnJourney = true
            // When the ViewModel has no searchBundle, both fillers are skipped. The intent is
            // still built and started, with a null "searchBundle" entry.
            abSearchBundle?.let {
                fillReturnJourneyBundle(it, viewModel, viewModel.bundleDataModel)
            }
        } else {
            // Only the onward path resets the preference to the default source. The return path
            // leaves it as it is, and that value decides the resetFlow check further down.
            AppPreferences.getInstance().sourceOfSelection = Constants.defaultSource
            PaymentSDKUtil.returnJourney = false
            abSearchBundle?.let {
                fillOnwardJourneyBundle(it, viewModel, viewModel.bundleDataModel)
            }
        }

        // Clears both the boarding and the dropping search text in the ViewModel before the screen
        // is left.
        viewModel.setSearchQuery("", "board")
        viewModel.setSearchQuery("", "drop")

        // Put after the filler calls, so the serialized object already holds the leg data just
        // written.
        bundle.putSerializable("searchBundle", abSearchBundle)

        // "serviceKey" is added only when a coupon code exists. Otherwise the key is missing from
        // the bundle, not empty.
        if (viewModel.hasCouponCode()) {
            bundle.putString("serviceKey", viewModel.getSelectedDate())
        }

        val intent = Intent(context, ABPassengerInfoFragment::class.java).apply {
            putExtra("searchInfo", bundle)
            putExtra("isFromAlternateRouteCrossSell", viewModel.isLastSeatSelection)
            putExtra("isFromAlternateDateCrossSell", viewModel.journeyDate2)
            // Becomes null when there is no seat layout data, because of the safe call.
            putExtra("autoSavePassengerDetails", viewModel.getSeatLayoutData()?.autoSavePassengerDetails)
            putExtra("fromResumeBooking", viewModel.fromResumeBooking)
            putExtra("fromPriceInsight", viewModel.fromPriceInsight)
            putExtra("reScheduleTicketNo", viewModel.reScheduleTicketNo)
            putExtra("reScheduleTicketAmount", viewModel.boardingPointLabel)
            putExtra("isRescheduleBooking", viewModel.validationResult)
            putExtra("reScheduleOrderId", viewModel.journeyDate)
            putExtra("reScheduleInformationMsg", viewModel.dropPointLabel)
            putExtra("reScheduleEnableAbhiCash", viewModel.operatorName)
            putExtra("rescheduleToken", viewModel.getBoardingPointId())
            putExtra("rsOldDoj", viewModel.getDroppingPointId())
            putExtra("rsOldPaxCount", viewModel.getBusId())
            putExtra("blockOffers", viewModel.getDiscountTags2())
        }

        // Re-reads the preference after the branch above. On the onward path it now holds
        // Constants.defaultSource, and this check compares it to RETURNSTR ignoring case.
        if (AppPreferences.getInstance().sourceOfSelection?.equals(Constants.RETURNSTR, true) == true) {
            val activity = context as? Activity
            if (activity != null) {
                // resetFlow runs before startActivity, and only when the context is an Activity.
                // For any other Context the reset is skipped and navigation still goes ahead.
                AbhiBus.getInstance()!!.resetFlow(activity)
            }
        }

        context.startActivity(intent)
    } catch (e: Exception) {
        // Writes five entries under the same "navigateToPass" key so the failure can be traced
        // from the app's own event log.
        AppPreferences.getInstance()
            .recordTimeEvent("navigateToPass", "printStackTrace ${e.printStackTrace()}")
        AppPreferences.getInstance()
            .recordTimeEvent("navigateToPass", "localizedMessage ${e.localizedMessage}")
        AppPreferences.getInstance()
            .recordTimeEvent("navigateToPass", "message ${e.message}")
        AppPreferences.getInstance()
            .recordTimeEvent("navigateToPass", "stackTraceToString ${e.stackTraceToString()}")
        AppPreferences.getInstance()
            .recordTimeEvent("navigateToPass", "cause message ${e.cause?.message}")
        e.printStackTrace()
    }
}

/**
 * Launches an [ABSearchBusViewKt] activity to start the return-journey search,
 * pre-filling the onward leg data in the bundle.
 *
 * @param launchReturnJourneyLauncher the activity launcher registered in the caller.
 */
fun launchReturnJourneySearch(
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    launchReturnJourneyLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val bundle = Bundle()
    // This value is what navigateToPassengerInfo later reads as sourceOfSelection when it chooses
    // between the onward and return paths.
    AppPreferences.getInstance().sourceOfSelection =
        context.resources.getString(R.string.from_return_journy)

    val abSearchBundle = viewModel.searchBundle
    abSearchBundle?.let {
        // The return search starts from the onward leg, so only the onward section is filled here.
        fillOnwardJourneyBundle(it, viewModel, viewModel.bundleDataModel)
    }

    // Must come after fillOnwardJourneyBundle, which swaps onwardJourneyAbSearchData for
    // bundleDataModel.abSearchData. Set earlier, rdate would land on the replaced object. If that
    // data is null, rdate is not written at all.
    abSearchBundle?.onwardJourneyAbSearchData?.rdate = viewModel.getSeatInfoMessage().value

    val intent = Intent(context, ABSearchBusViewKt::class.java)
    bundle.putSerializable("searchBundle", abSearchBundle)
    intent.putExtra("searchInfo", bundle)
    // The result comes back through the callback the caller registered with this launcher.
    launchReturnJourneyLauncher.launch(intent)
}

/**
 * Populates the onward-journey section of [abSearchBundle] with data derived from
 * the ViewModel and the current [bundleDataModel].
 */
fun fillOnwardJourneyBundle(
    abSearchBundle: ABSearchBundle,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    bundleDataModel: UIBundleDataModel?
) {
    // Most fields come from viewModel.bundleDataModel. The totals, service numbers and search data
    // come from the bundleDataModel parameter. Every caller in this file passes
    // viewModel.bundleDataModel, so both sources are the same object here.
    abSearchBundle.onwardConcessionDetails = viewModel.bundleDataModel?.onwardConcessionDetails
    abSearchBundle.returnConcessionDetails = viewModel.bundleDataModel?.returnConcessionDetails

    abSearchBundle.busInsightsShown = viewModel.onwardMode
    abSearchBundle.busInsightsAvailable = viewModel.returnMode
    abSearchBundle.onwardAbSeatListResponse = viewModel.getSeatLayoutData().toSeatListResponse()
    // Calling toString on a null Kotlin value gives the text "null". With no bundleDataModel, each
    // charge field below therefore holds "null", not an empty string.
    abSearchBundle.onWardServiceTax = viewModel.bundleDataModel?.serviceTax.toString()
    abSearchBundle.otherUseOnWardServiceTax = viewModel.bundleDataModel?.serviceTax.toString()
    abSearchBundle.onwardReservationCharge = viewModel.bundleDataModel?.reservationCharge.toString()
    abSearchBundle.onwardTollfee = viewModel.bundleDataModel?.tollFee.toString()
    abSearchBundle.onwardCompleteServiceCharges = viewModel.bundleDataModel?.completeServiceCharges.toString()
    abSearchBundle.onwardCompleteRTCServiceTax = viewModel.bundleDataModel?.completeRtcServiceTax.toString()
    abSearchBundle.onwardCompleteTravelsServiceTax = viewModel.bundleDataModel?.completeTravelsServiceTax.toString()
    abSearchBundle.onwardJourneyAbSearchData?.jDate = viewModel.getSeatLayoutData()?.journeyDate
    // Uses the default locale and two decimals: 1234.5 becomes "1234.50". A null total formats as
    // "null".
    abSearchBundle.onwardTotalAmount = String.format("%.2f", bundleDataModel?.totalAmount)
    abSearchBundle.onwardBaseFare = viewModel.bundleDataModel?.baseFare.toString()
    // The payment screen reads the trip's totals under the onward-and-return names.
    abSearchBundle.onwardReturnTotalAmount = abSearchBundle.onwardTotalAmount
    abSearchBundle.onwardReturnBaseFare = abSearchBundle.onwardBaseFare
    abSearchBundle.onwardReturnServiceTax = abSearchBundle.onWardServiceTax
    abSearchBundle.isMultiConcessionOnward = viewModel.getSeatLayoutData()?.isMultiConcession
    abSearchBundle.multiConcessionsListOnward = viewModel.getSeatLayoutData()?.concessionsList
    abSearchBundle.onwardDiscountedBaseFare = viewModel.bundleDataModel?.discountedBaseFare.toString()
    abSearchBundle.primeInfo = viewModel.getSeatLayoutData()?.primeInfo
    // Copies the selected-seat list into a new ArrayList so the bundle gets a concrete ArrayList.
    // A null list value leaves the field null.
    abSearchBundle.onwardSelectedArray = viewModel.getstringList().value?.let { ArrayList(it) }
    abSearchBundle.onwardServiceNumber = bundleDataModel?.abSearchData?.onwardServiceNo
    abSearchBundle.returnServiceNumber = bundleDataModel?.abSearchData?.returnServiceNo

    // TTD details are applied on the onward path too, so PaymentSDKUtil.ttdSeatLayout is set on
    // every fill.
    applyTtdSlotDetails(abSearchBundle, viewModel.bundleDataModel)

    // The flag is overwritten only when both the request and isSingleLady are non-null. Otherwise
    // the bundle keeps its earlier onwardIsSingleLady value.
    if (viewModel.getSeatLayoutRequest() != null) {
        if (viewModel.getSeatLayoutRequest()?.isSingleLady != null) {
            abSearchBundle.onwardIsSingleLady = viewModel.getSeatLayoutRequest()?.isSingleLady
        }
    }
    abSearchBundle.enableWhatsApp = viewModel.getSeatLayoutData()?.enableWhatsApp
    // Replaces the onward search data. The boarding and dropping fields below are then written
    // onto this newly assigned object.
    abSearchBundle.onwardJourneyAbSearchData = bundleDataModel?.abSearchData

    // Takes the current selections at call time. When nothing is selected, every point field below
    // is set to null.
    val selectedBoarding = viewModel.getSelectedBoardingPoint().value
    val selectedDropping = viewModel.getSelectedDroppingPoint().value

    abSearchBundle.onwardJourneyAbSearchData?.boardingName = selectedBoarding?.info?.placeName
    abSearchBundle.onwardJourneyAbSearchData?.boardingMapId = selectedBoarding?.info?.placeId
    abSearchBundle.onwardJourneyAbSearchData?.boardingLandmark = selectedBoarding?.info?.landMark
    abSearchBundle.onwardJourneyAbSearchData?.boardingTime = selectedBoarding?.info?.placeTimeTwfFormat
    abSearchBundle.setBoardingPointDateTimeOnwardJourney(selectedBoarding?.info?.dt)
    abSearchBundle.onwardJourneyAbSearchData?.droppingName = selectedDropping?.info?.placeName
    abSearchBundle.onwardJourneyAbSearchData?.droppingMapId = selectedDropping?.info?.placeId
    abSearchBundle.onwardJourneyAbSearchData?.droppingLandmark = selectedDropping?.info?.landMark
    abSearchBundle.onwardJourneyAbSearchData?.endTime = selectedDropping?.info?.placeTimeTwfFormat
    abSearchBundle.setDroppingPointDateTimeOnwardJourney(selectedDropping?.info?.dt)

    // Written only when both fares exist. For example, a base fare of 500 and a discounted fare of
    // 450 store the difference of 50 as text.
    if (viewModel.bundleDataModel?.baseFare != null && viewModel.bundleDataModel?.discountedBaseFare != null) {
        abSearchBundle.savedAmt =
            (viewModel.bundleDataModel?.baseFare!! - viewModel.bundleDataModel?.discountedBaseFare!!).toString()
    }
}

/**
 * Populates the return-journey section of [abSearchBundle] with data derived from
 * the ViewModel and the current [bundleDataModel]. Also applies TTD slot details.
 */
fun fillReturnJourneyBundle(
    abSearchBundle: ABSearchBundle,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    bundleDataModel: UIBundleDataModel?
) {
    // Mirrors the onward filler but writes the return-side fields. The shared fields primeInfo,
    // enableWhatsApp, savedAmt and the service numbers are overwritten with this leg's values.
    abSearchBundle.returnAbSeatListResponse = viewModel.getSeatLayoutData().toSeatListResponse()
    abSearchBundle.returnServiceTax = viewModel.bundleDataModel?.serviceTax.toString()
    abSearchBundle.otherUseReturnServiceTax = viewModel.bundleDataModel?.serviceTax.toString()
    abSearchBundle.returnReservationCharge = viewModel.bundleDataModel?.reservationCharge.toString()
    abSearchBundle.returnTollfee = viewModel.bundleDataModel?.tollFee.toString()
    abSearchBundle.returnCompleteServiceCharges = viewModel.bundleDataModel?.completeServiceCharges.toString()
    abSearchBundle.returnCompleteRTCServiceTax = viewModel.bundleDataModel?.completeRtcServiceTax.toString()
    abSearchBundle.returnCompleteTravelsServiceTax = viewModel.bundleDataModel?.completeTravelsServiceTax.toString()
    // Same formatting as the onward total: 99.999 becomes "100.00", and a null total becomes
    // "null".
    abSearchBundle.returnTotalAmount = String.format("%.2f", bundleDataModel?.totalAmount)
    abSearchBundle.returnBaseFare = viewModel.bundleDataModel?.baseFare.toString()
    abSearchBundle.returnDiscountedBaseFare = viewModel.bundleDataModel?.discountedBaseFare.toString()
    abSearchBundle.onwardServiceNumber = bundleDataModel?.abSearchData?.onwardServiceNo
    abSearchBundle.returnServiceNumber = bundleDataModel?.abSearchData?.returnServiceNo
    abSearchBundle.primeInfo = viewModel.getSeatLayoutData()?.primeInfo

    applyTtdSlotDetails(abSearchBundle, viewModel.bundleDataModel)

    if (viewModel.getSeatLayoutRequest() != null) {
        if (viewModel.getSeatLayoutRequest()?.isSingleLady != null) {
            // Kept from before unless both the request and its isSingleLady value are non-null.
            abSearchBundle.returnIsSingleLady = viewModel.getSeatLayoutRequest()?.isSingleLady
        }
    }
    abSearchBundle.isMultiConcessionReturn = viewModel.getSeatLayoutData()?.isMultiConcession
    abSearchBundle.multiConcessionsListReturn = viewModel.getSeatLayoutData()?.concessionsList

    // savedAmt is one field for both legs. After this filler it holds the return leg's saving,
    // worked out as base fare minus discounted fare.
    if (viewModel.bundleDataModel?.baseFare != null && viewModel.bundleDataModel?.discountedBaseFare != null) {
        abSearchBundle.savedAmt =
            (viewModel.bundleDataModel?.baseFare!! - viewModel.bundleDataModel?.discountedBaseFare!!).toString()
    }

    abSearchBundle.enableWhatsApp = viewModel.getSeatLayoutData()?.enableWhatsApp
    abSearchBundle.returnAbServiceDetails = bundleDataModel?.abServiceDetails
    // Unlike the onward filler, the return concession details come from the parameter rather than
    // viewModel.bundleDataModel.
    abSearchBundle.returnConcessionDetails = bundleDataModel?.returnConcessionDetails
    abSearchBundle.returnAbSeatListResponse = viewModel.getSeatLayoutData().toSeatListResponse()
    // A fresh ArrayList copy of the current seat selection, or null when the list value is null.
    abSearchBundle.returnSelectedArray = viewModel.getstringList().value?.let { ArrayList(it) }

    val selectedBoarding = viewModel.getSelectedBoardingPoint().value
    val selectedDropping = viewModel.getSelectedDroppingPoint().value

    // returnJourneyAbSearchData is accessed without a safe call, so it is expected to be non-null
    // on ABSearchBundle at this point.
    abSearchBundle.returnJourneyAbSearchData.boardingName = selectedBoarding?.info?.placeName
    abSearchBundle.returnJourneyAbSearchData.boardingMapId = selectedBoarding?.info?.placeId
    abSearchBundle.returnJourneyAbSearchData.boardingLandmark = selectedBoarding?.info?.landMark
    abSearchBundle.returnJourneyAbSearchData.boardingTime = selectedBoarding?.info?.placeTimeTwfFormat
    abSearchBundle.setBoardingPointDateTimeReturnJourney(selectedBoarding?.info?.dt)
    abSearchBundle.returnJourneyAbSearchData.droppingName = selectedDropping?.info?.placeName
    abSearchBundle.returnJourneyAbSearchData.droppingMapId = selectedDropping?.info?.placeId
    abSearchBundle.returnJourneyAbSearchData.droppingLandmark = selectedDropping?.info?.landMark
    abSearchBundle.returnJourneyAbSearchData.endTime = selectedDropping?.info?.placeTimeTwfFormat
    abSearchBundle.setDroppingPointDateTimeReturnJourney(selectedDropping?.info?.dt)
    abSearchBundle.returnJourneyAbSearchData = bundleDataModel?.returnJourneyAbSearchData
}

/**
 * Copies TTD dharshan slot fields from [bundleDataModel] into [abSearchBundle],
 * and sets [PaymentSDKUtil.ttdSeatLayout] accordingly. When no dharshan slot was
 * selected, sets the SDK flag to `false` and does not touch the other TTD fields.
 */
fun applyTtdSlotDetails(
    abSearchBundle: ABSearchBundle,
    bundleDataModel: UIBundleDataModel?
) {
    // A slot picked in the slot sheet (ttdEnabled) decides whether TTD data applies. Without one, the bundle's TTD
    // fields keep their earlier values.
    if (bundleDataModel?.ttdEnabled == true) {
        // Always passes true, since this branch runs only when ttdEnabled is true.
        abSearchBundle.setTTDEnabled(bundleDataModel?.ttdEnabled == true)
        abSearchBundle.idProofTypes = bundleDataModel?.idProofTypes
        abSearchBundle.ttdDharshanSlotInfo = bundleDataModel?.ttdDharshanSlotInfo
        // Converts the UI-model slot details into the response type the bundle stores.
        abSearchBundle.ttdSlotDetailData =
            bundleDataModel?.ttdSlotDetails.toTtdSlotAvailabilityResponse()
        // The !! means selectedSlotPosition must be set whenever ttdEnabled is true. A null throws
        // NullPointerException: navigateToPassengerInfo catches and logs it, while from
        // launchReturnJourneySearch it propagates to the caller.
        abSearchBundle.selectedSlotPosition = bundleDataModel?.selectedSlotPosition!!
        // A global flag that the last fill overwrites, so it reflects only the leg filled most
        // recently.
        PaymentSDKUtil.ttdSeatLayout = true
    } else {
        PaymentSDKUtil.ttdSeatLayout = false
    }
}
