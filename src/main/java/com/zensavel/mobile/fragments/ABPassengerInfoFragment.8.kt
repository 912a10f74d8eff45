package com.zensavel.mobile.fragments

import android.view.MotionEvent
import android.view.View
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.SeatItemClickListener
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, SeatItemClickListener, HireBusCallback, HireBusListener, HireBusActionListener, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var user: User? = null
    private var totalFare = 0f
    private var baseFare = 0f
    private var extraAmount = 0f
    lateinit var viewModel : ABPassengerInfoFragmentViewModel
    private var isProcessed = false


    /**
     * Fills the booking analytics map in place and returns the same map. Most keys are added only
     * when their source is non-null, so consumers must treat a missing key as unknown rather than
     * false or zero.
     */
    private fun addBookingParams(mparam : HashMap<String, Any>) :HashMap<String, Any> {
        // An empty insurance string is treated like null and leaves travel_insurance out.
        if (viewModel.getInsuranceString() != null && viewModel.getInsuranceString().length > 0) {
            mparam.put("travel_insurance", viewModel.getInsuranceString())
        }
        if (viewModel.getCouponSource() != null) {
            mparam.put("coupon_source", viewModel.getCouponSource())
        }
        // Free cancellation is always written, true or false, unlike the assured-charges flag.
        mparam.put("isFreecancellation", viewModel.isFreeCancellation())
        // Only a true value is written; when the charge is unchecked the key is absent rather than
        // false.
        if (viewModel.isAssuredChargesChecked())
            mparam.put("isAssuredChargesChecked", viewModel.isAssuredChargesChecked())
        if (viewModel.getOnwardDetailsData() != null) {

            if (viewModel.getOnwardDetailsData()!!.sourceName != null)
                mparam.put("source", viewModel.getOnwardDetailsData()!!.sourceName)

            if (viewModel.getOnwardDetailsData()!!.destinationName != null)
                mparam.put("destination", viewModel.getOnwardDetailsData()!!.destinationName)
            if (viewModel.getOnwardDetailsData()!!.sourceId != null)
                mparam.put("source_id", viewModel.getOnwardDetailsData()!!.sourceId)
            if (viewModel.getOnwardDetailsData()!!.destinationId != null)
                mparam.put(
                    "destination_id",
                    viewModel.getOnwardDetailsData()!!.destinationId
                )
            if (viewModel.getOnwardDetailsData()!!.jDate != null)
                mparam.put("departure_date", viewModel.getOnwardDetailsData()!!.jDate)
            if (viewModel.getOnwardDetailsData()!!.deckName != null)
                mparam.put("onward_bus_deck", viewModel.getOnwardDetailsData()!!.deckName)
            if (viewModel.getOnwardDetailsData()!!.boardingTime != null)
                mparam.put("boarding_time", viewModel.getOnwardDetailsData()!!.boardingTime)
            if (viewModel.getOnwardDetailsData()!!.couponCode != null)
                mparam.put("coupon_used", viewModel.getOnwardDetailsData()!!.couponCode)

            if (viewModel.getOnWardSelectedSeatsId() != null)
                mparam.put("onward_seat_count", viewModel.getOnWardSelectedSeatsId().size)

            if (viewModel.getOnwardServiceDetails() != null) {
                // Recommendation keys are sent only when the helper says recommendations were
                // shown; otherwise none of reco_shown, reco_selected or reco_selected_position are
                // written for the onward leg.
                if (helper != null && helper.isRecommendationEnabled)  {
                    if (viewModel.getBoardingDropHelperModel() != null) {
                        if (viewModel.getBoardingDropHelperModel()!!.isOnwardRecoShown)
                            mparam.put("reco_shown", "YES")
                        else
                            mparam.put("reco_shown", "NO")
                        // Reco type
                        if (viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse != null
                            && viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse.rec_type != null
                            && viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse.rec_type.length > 0
                        ) {
                            // reco_type needs both a non-empty rec_type and the onward reco
                            // actually shown; an empty string counts the same as absent.
                            if (viewModel.getBoardingDropHelperModel()!!.isOnwardRecoShown())
                            mparam.put(
                                "reco_type",
                        viewModel.getBoardingDropHelperModel()!!
                            .onwardTopOperatorResponse.rec_type
                            )
                        }
                    } else
                        mparam.put("reco_shown", "NO")

                    if (viewModel.getOnwardServiceDetails().isRecommendedBindStatus)
                        mparam.put("reco_selected", "YES")
                    else
                        mparam.put("reco_selected", "NO")
                    mparam.put("reco_selected_position", viewModel.getOnwardServiceDetails().recommendedBindPosition)
                }

                if (viewModel.getOnwardServiceDetails().startTimeTwfFormat != null)
                    mparam.put("departure_time", viewModel.getOnwardServiceDetails().startTimeTwfFormat)
                if (viewModel.getOnwardServiceDetails().travelerAgentName != null)
                    mparam.put("onward_operator", viewModel.getOnwardServiceDetails().travelerAgentName)

                // True only when isRTC matches the isRTC string resource ignoring case; a null
                // isRTC gives false.
                mparam.put("is_rtc", viewModel.getOnwardServiceDetails().isRTC != null && viewModel.getOnwardServiceDetails().isRTC.equals(getString(R.string.isRTC), ignoreCase = true))

                if (viewModel.getOnwardServiceDetails().fare != null)
                    mparam.put("onward_fare", viewModel.getOnwardServiceDetails().fare)

                if (viewModel.getOnwardServiceDetails().busType != null)
                    mparam.put("onward_bus_type", viewModel.getOnwardServiceDetails().busType)

                if (viewModel.getOnwardServiceDetails().busTypeName != null)
                    mparam.put("onward_bus_make", viewModel.getOnwardServiceDetails().busTypeName)

            }
        }
        if (viewModel.getBoardingDropHelperModel() != null) {
            if (viewModel.getBoardingDropHelperModel()!!.onWardSeatType != null)
                mparam.put("onward_seat_type", viewModel.getBoardingDropHelperModel()!!.onWardSeatType)
            if (viewModel.getBoardingDropHelperModel()!!.onWardSeaterCount != null)
                mparam.put("onward_seater_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSeaterCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onWardSleeperCount != null)
                mparam.put("onward_sleeper_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSleeperCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onWardSemiSeaterCount != null)
                mparam.put("onward_semi_seater_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSemiSeaterCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails != null && viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails.getConcessionName() != null)
                mparam.put("onward_concession_name",
                    viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails.getConcessionName()
                )
            // True whenever the single-lady field is non-null, whatever its contents.
            mparam.put(
                "onward_is_single_lady",
                viewModel.getBoardingDropHelperModel()!!.onwardIsSingleLady != null
            )
        }



        // True only when tripType equals the return-journey string resource ignoring case; a null
        // tripType gives false.
        mparam.put("isreturn", helper.sourceOfSelection != null && helper.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true))

        if (viewModel.getBoardingDropHelperModel() != null && viewModel.getBoardingDropHelperModel()!!
                .getReturnJourneyAbSearchData() != null
        ) {
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnJourneyAbSearchData().getRdate() != null
            ) {
                mparam.put(
                    "return_date",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData().getRdate()
                )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData()
                        .getBoardingTime() != null
                ) mparam.put(
                    "return_time",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData()
                        .getBoardingTime()
                )
            }
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnJourneyAbSearchData().getDeckName() != null
            )
                mparam.put("return_bus_deck",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData().getDeckName()
                )
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnSelectedArray() != null
            )
                mparam.put("return_seat_count",
                    viewModel.getBoardingDropHelperModel()!!.getReturnSelectedArray().size
                )

            if (viewModel.getBoardingDropHelperModel() != null && viewModel.getBoardingDropHelperModel()!!
                    .getReturnAbServiceDetails() != null
            ) {
                if (helper != null && helper.isRecommendationEnabled) {
                    if (viewModel.getBoardingDropHelperModel()!!
                            .isReturnRecoShown()
                    )
                        // These keys are the same ones the onward block writes, so on a trip with
                        // both onward and return service details the return values replace the
                        // onward reco_shown, reco_selected and reco_selected_position.
                        mparam.put("reco_shown", "YES")
                    else
                        mparam.put("reco_shown", "NO")
                    if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .isRecommendedBindStatus()
                    )
                        mparam.put("reco_selected", "YES")
                    else
                        mparam.put("reco_selected", "NO")
                    if (viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse() != null && viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse().getRec_type() != null
                        && viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse().getRec_type().length > 0
                    ) {
                        // The return leg uses its own key, rtn_reco_type, so it does not overwrite
                        // the onward reco_type.
                        if (viewModel.getBoardingDropHelperModel()!!.isReturnRecoShown())
                            mparam.put(
                                "rtn_reco_type",
                                viewModel.getBoardingDropHelperModel()!!
                                    .getReturnTopOperatorResponse().getRec_type()
                            )
                    }
                    mparam.put(
                        "reco_selected_position",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getRecommendedBindPosition()
                    )
                }
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getStartTimeTwfFormat() != null
                )
                    // This replaces the return_time taken from the return search data whenever the
                    // service details carry a start time, so the service value wins when both
                    // exist.
                    mparam.put("return_time",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getStartTimeTwfFormat()
                    )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getTravelerAgentName() != null
                )
                    mparam.put("return_operator",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getTravelerAgentName()
                    )

                mparam.put(
                    "return_is_rtc",
                    viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getIsRTC() != null && viewModel.getBoardingDropHelperModel()!!
                        .getReturnAbServiceDetails().getIsRTC()
                        .equals(getString(R.string.isRTC), ignoreCase = true)
                )

                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getFare() != null)
                    mparam.put("return_fare",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getFare()
                    )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getBusType() != null
                )
                    mparam.put("return_bus_type",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getBusType()
                    )

                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getBusTypeName() != null
                )
                    mparam.put("return_bus_make",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getBusTypeName()
                    )
            }
            if (viewModel.getBoardingDropHelperModel() != null) {
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSeatType() != null
                )
                    mparam.put(
                        "return_seat_type",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSeatType()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSeaterCount() != null
                )
                    mparam.put("return_seater_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSeaterCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSleeperCount() != null
                )
                    mparam.put("return_sleeper_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSleeperCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSemiSeaterCount() != null
                )
                    mparam.put("return_semi_seater_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSemiSeaterCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnConcessionDetails() != null && viewModel.getBoardingDropHelperModel()!!
                        .getReturnConcessionDetails().getConcessionName() != null
                )
                    mparam.put("return_concession_name",
                        viewModel.getBoardingDropHelperModel()!!.getReturnConcessionDetails()
                            .getConcessionName()
                    )
                mparam.put(
                    "return_is_single_lady",
                    viewModel.getBoardingDropHelperModel()!!.getReturnIsSingleLady() != null
                )
            }
        }
        // Writes onward_seat_count even when the onward details are null; when they are present it
        // rewrites the same value set earlier.
        if (viewModel.getOnWardSelectedSeatsId() != null)
            mparam.put("onward_seat_count", viewModel.getOnWardSelectedSeatsId().size)

        // With RTC onward bus details present, the total adds their count to the selected seats,
        // e.g. 2 selected seats and 1 RTC entry give 3.
        if (viewModel.getRtcOnwardBusDetailsModel() != null && viewModel.getRtcOnwardBusDetailsModel().size > 0)
            mparam.put(
                "total_seats",
                viewModel.getOnWardSelectedSeatsId().size + viewModel.getRtcOnwardBusDetailsModel().size
            )
        else
            mparam.put("total_seats", viewModel.getOnWardSelectedSeatsId().size)
        //whatsapp
        mparam.put("whatsapp_booking_details",viewModel.getWhatsappSubscriptionState())
        //prime
        mparam.put("prime_selected", viewModel.getIsPrimeSelected())
        // prime_type_selected is always "Prime" whether or not prime is selected.
        mparam.put("prime_type_selected", "Prime")
        // booking_detail_viewed is always sent as false from this map.
        mparam.put("booking_detail_viewed", false);

        if (dataBinding.edEmail.text != null)
            mparam.put("contact_email", dataBinding.edEmail.text.toString())
        if (dataBinding.edPhone.text != null)
            // The number is sent with a fixed +91 prefix, e.g. a field of 9876543210 becomes
            // +919876543210. The change check below compares the bare field text without the
            // prefix.
            mparam.put("contact_number", "+91" + dataBinding.edPhone.text)
        // Both change flags start false and are set true only when a stored value exists and
        // differs from the field, ignoring case.
        mparam.put("contact_email_changed", false)
        mparam.put("contact_number_change", false)
        // A logged-in user is compared by profile mobile and email; without one, the helper's
        // alternate email and stored phone are used instead.
        if (user != null) {
            if (user!!.mobileNumber != null && !user!!.mobileNumber.equals(
                    dataBinding.edPhone.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_number_change", true)
            if (user!!.email != null && !user!!.email.equals(
                    dataBinding.edEmail.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_email_changed", true)
        } else {
            if (helper.email != null && !helper.email.equals(
                    dataBinding.edEmail.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_email_changed", true)
            if (helper.mobile != null && !helper.mobile.equals(
                    dataBinding.edPhone.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_number_change", true)
        }
        if (viewModel.getPassengerAdapterModel() != null && !viewModel.getPassengerAdapterModel().isEmpty()) {
            // Passenger keys are numbered from 1 because i is incremented before use: two
            // passengers give name1, age1, gender1, name2, age2, gender2.
            var i = 0
            for (info in viewModel.getPassengerAdapterModel()) {
                i++
                mparam.put("name$i", info.getFullname())
                mparam.put("age$i", info.getAge())
                // Only "F", ignoring case, maps to Female; any other value, including null, is
                // sent as Male.
                if (info.getGender() != null && info.getGender()
                        .equals("F", ignoreCase = true)
                )
                    mparam.put("gender$i", "Female")
                else
                    mparam.put("gender$i", "Male")
            }
        }


        // A zero total is treated as not yet computed, so total_fare is left out instead of being
        // sent as 0.
        if (totalFare != 0f)
            mparam.put("total_fare", totalFare)

        return mparam
    }

    // Touch handler that hides the keyboard while a view has focus; never consumes the event.
    private fun dismissKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        if (currentFocus != null) {
            helper.hideKeyboard(context)
        }
        return false
    }

}
