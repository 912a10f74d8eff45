package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.zensavel.mobile.PSDKPaymentActivity
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.extensions.isSameName
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import java.io.Serializable

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2,InternetAvailabilityListener {

    private lateinit var dataBinding: ABMainFragmentBinding

    private var selectedPosition: Int? = null
    private var isAnimating: Boolean = false
    private lateinit var viewModel: ABMainFragmentViewModel

    private var bannerShown = false
    private var bookingInProgress = false



    private fun launchFinalPayment() {
        val prefQuickBooking = AppPreferences.getInstance().quickBooking
        val prefResumeBooking = AppPreferences.getInstance().resumeBookingData

        // Ensure searchInfo is derived
        prefQuickBooking.searchInfoMap?.let { map ->
            prefQuickBooking.searchInfo = ABKUtil.mapToBundle(map)
        }

        // If searchInfo is null, none of these values are added, and the "searchInfo" extra below
        // is null.
        prefQuickBooking.searchInfo?.apply {
            putSerializable("savedPaymentCardTypeList", prefQuickBooking.getSavedPaymentCardTypeList())
            putStringArrayList("couponGateways", prefQuickBooking.getCouponGateways())
            putSerializable("searchBundle", prefQuickBooking.getSearchBundle())
            putSerializable("abPaymentCardResponse", prefQuickBooking.getAbPaymentCardResponse())
            putSerializable("PassengerDetailsList", prefQuickBooking.getPassengerDetailsList())
            putSerializable("fareDetails", prefQuickBooking.getFareDetails())
            putSerializable("rtnFareDetails", prefQuickBooking.getRtnFareDetails())
        }


        // Decide target activity
        var finalIntent = Intent(activity, ABFinalPaymentFragment::class.java)
        // PSDKPaymentActivity is used only when the resume data and the global preference both
        // enable PSDK and the seat block carries both a transaction id and a ref id. Otherwise the
        // default target stays.
        if (prefResumeBooking?.isPsdkEnable == true &&
            AppPreferences.getInstance().isPsdkEnabled &&
            !prefResumeBooking.seatBlockResponse?.paymentTransactionId.isNullOrEmpty() &&
            !prefResumeBooking.seatBlockResponse?.paymentRefId.isNullOrEmpty()
        ) {
            finalIntent = Intent(activity, PSDKPaymentActivity::class.java)
            finalIntent.putExtra("fromResumeBooking", true)
            finalIntent.putExtra("seatBlockResponse", prefQuickBooking.seatBlockResponse)
            finalIntent.putExtra(
                "seatBlockRequestGlobalForPaymentSDK",
                prefQuickBooking.seatBlockRequestGlobalForPaymentSDK
            )
        }

        finalIntent.putExtra("isFromAlternateRouteCrossSell", prefQuickBooking.isFromAlternateRouteCrossSell)
        finalIntent.putExtra("isFromAlternateDateCrossSell", prefQuickBooking.isFromAlternateDateCrossSell)
        finalIntent.putExtra("rb_source", viewModel.getRbSource())

        finalIntent.putExtra("passengerMobile", prefQuickBooking.passengerMobile)
        finalIntent.putExtra("passengerEmail", prefQuickBooking.passengerEmail)

        // The cast selects the Serializable overload of putExtra, and a null value is passed
        // through.
        finalIntent.putExtra("upiRedirection", prefQuickBooking.upiRedirection as Serializable?)
        finalIntent.putExtra("finalPaymentAmount", prefQuickBooking.finalPaymentAmount)

        finalIntent.putExtra("offersList", prefQuickBooking.offersList)
        finalIntent.putExtra("addressData", prefQuickBooking.addressData)
        finalIntent.putExtra("companyNameData", prefQuickBooking.companyNameData)
        finalIntent.putExtra("registrationNumberData", prefQuickBooking.registrationNumberData)
        finalIntent.putExtra("offerSelectedPos", prefQuickBooking.offerSelectedPos)

        finalIntent.putExtra("abCouponRequest", prefQuickBooking.abCouponRequest)
        finalIntent.putExtra("isCredEligible", prefQuickBooking.isCredEligible)
        finalIntent.putExtra("ttdDharshanREquestForBooking", prefQuickBooking.ttdDharshanREquestForBooking)
        finalIntent.putExtra("darshanDate", prefQuickBooking.darshanDate)
        finalIntent.putExtra("passengers", prefQuickBooking.passengers)


        finalIntent.putExtra("isCredInitiated", prefQuickBooking.isCredInitiated)
        finalIntent.putExtra("upiTxnString", prefQuickBooking.upiTxnString)

        // Resume booking extras
        finalIntent.putExtra("isFirstPurchase", prefResumeBooking.isFirstBooking)
        finalIntent.putExtra("abhiCashApplied", prefResumeBooking.abhiCashApplied)
        finalIntent.putExtra("appliedBackCouponText", prefResumeBooking.couponText)
        finalIntent.putExtra("appliedTotalFareWithDiscount", prefResumeBooking.totalAmount)
        finalIntent.putExtra("appliedStrikeOffFare", prefResumeBooking.strikeAmount)
        finalIntent.putExtra("appliedBackCouponCode", prefResumeBooking.backCouponCode)
        finalIntent.putExtra("appliedBackCouponCodeType", prefResumeBooking.backCouponCodeType)
        finalIntent.putExtra("appliedBackCouponDataModel", prefResumeBooking.transactionAbortCouponDataModel)

        // The quick-booking order id wins. The resume-booking one is used only when it is null.
        finalIntent.putExtra(
            "orderIdAtSeatBlock", prefQuickBooking.orderIdAtSeatBlock
                ?: prefResumeBooking.orderIdAtSeatBlock
        )
        finalIntent.putExtra("onwardTicketKeyAtSeatBlock", prefQuickBooking.onwardTicketKeyAtSeatBlock)
        finalIntent.putExtra("returnTicketKeyAtSeatBlock", prefQuickBooking.returnTicketKeyAtSeatBlock)
        finalIntent.putExtra("blockOffers", prefQuickBooking.blockOffers)

        // Extra flags & timers
        finalIntent.putExtra("fromQuickBooking", true)
        // The remaining timer is sent as a string of milliseconds, so the receiver must parse it.
        finalIntent.putExtra("timerFromQuickBooking", ResumeBookingHelper.getRemainingTimerMillis().toString())

        finalIntent.putExtra("onCouponValidateResponse", prefQuickBooking.onCouponValidateResponse)

        finalIntent.putExtra("searchInfo", prefQuickBooking.searchInfo)

        // Launch using the stored launcher when present, otherwise start directly
        uiModel.resumeBookingPaymentScreenNavigationResult?.let {
            it.launch(finalIntent)
        }?:startActivity(finalIntent)


    }


    /**
     * The destination fails if it still shows the prompt, compared case-insensitively, or if it is
     * empty. On failure, validationMessage is set for the caller to show.
     */
    private fun validateDestination(): Boolean {
        if (!dataBinding.searchLayout.destinationTextView.text.toString()
                .equals(resources.getString(R.string.destination_prompt), true)
        ) {
            if (!dataBinding.searchLayout.destinationTextView.text.toString().equals("", true))
                uiModel.search = true
            else {
                uiModel.search = false
                uiModel.validationMessage = getString(R.string.destination_validation)
            }

        } else {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.destination_validation)
        }
        // Every branch above assigns search, so this unwrap cannot throw.
        return uiModel.search!!
    }

    /**
     * Null data does nothing. A resume fills the search fields and runs the search directly.
     * Otherwise the landing page is opened through a deep link.
     */
    private fun handleResumeRoute(data: ABResumeBookingData?, isResume: Boolean) {
        data?.let {
            if (isResume) {
                applyRouteSearch(
                    data.sourceName,
                    data.destinationName,
                    data.sourceId,
                    data.destinationId,
                    data.jDate,
                    true
                )
            } else {
                // A null name becomes the text "null" in the template. For example, names "Alpha"
                // and "Beta" with ids 7 and 9 give route_id=alpha-7-beta-9.
                val landingPageUrl =
                    "https://www.travelapp.example/landingpage?route_id=${data.sourceName?.lowercase()}-${data.sourceId}-${data.destinationName?.lowercase()}-${data.destinationId}&jdate=${data.jDate}&service_key=${data.serviceKey}&fromResumeBooking=1"

                // The deep link is handled only while the fragment is attached. If DeepLinkHandler
                // has no instance, nothing happens.
                activity?.let { activity ->
                    val deepLinkHandler = DeepLinkHandler.sharedInstance
                    deepLinkHandler?.handleDeepLink(
                        uri = Uri.parse(landingPageUrl),
                        activity = activity,
                        fragmentActivity = null,
                        clearStack = false,
                        rawIntentData = landingPageUrl
                    )
                }
            }
        }
    }

    /**
     * A null or blank destination shows a snackbar and fails.
     */
    private fun checkDestinationName(updatedSearchData: ABSearchData): Boolean {
        if (updatedSearchData.destinationName.isNullOrBlank()) {
            showSnackbar(getString(R.string.destination_validation))
            return false
        }
        return true
    }

    /**
     * This fills the views and uiModel, copies the route into the view model's search data, and
     * then triggers the search button.
     */
    private fun applyRouteSearch(
        source: String?,
        destination: String?,
        sourceId: String?,
        destinationId: String?,
        date: String?,
        isFromResumeBooking: Boolean
    ) {
        dataBinding.searchLayout.sourceTextView.text = source
        dataBinding.searchLayout.destinationTextView.text = destination

        uiModel.source = source
        uiModel.destination = destination
        uiModel.destinationId = destinationId
        uiModel.sourceId = sourceId

        dataBinding.searchLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
        dataBinding.searchLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

        // This creates the search data when it is missing, so the force-unwraps below cannot
        // throw.
        if (viewModel.getAbSearchData() == null)
            viewModel.setSearchData(ABSearchData())

        viewModel.getAbSearchData()!!.sourceName = uiModel.source
        viewModel.getAbSearchData()!!.destinationName = uiModel.destination
        viewModel.getAbSearchData()!!.sourceId = uiModel.sourceId
        viewModel.getAbSearchData()!!.destinationId = uiModel.destinationId

        // The date is stored globally first and then read back, so the search data and the date
        // view show the stored value. A null date clears it.
        AppPreferences.getInstance().jDate = date
        viewModel.getAbSearchData()!!.jDate = AppPreferences.getInstance().jDate

        updateSelectedDate(AppPreferences.getInstance().jDate)
        // This must be set before performClick below, so the search click handler sees the
        // resume-booking flag.
        uiModel.fromResumeBooking = isFromResumeBooking
        dataBinding.searchLayout.searchButton.performClick()
    }

    private fun validateSourceNotDestination(updatedSearchData: ABSearchData): Boolean {
        // Both names are force-unwrapped, so a null name throws. Call this only after
        // validateSourceName and checkDestinationName have passed.
        if (updatedSearchData.sourceName!!.isSameName(updatedSearchData.destinationName!!)) {
            showSnackbar(getString(R.string.samesourceanddestination_validation))
            return false
        }
        return true
    }

    private fun validateSourceName(updatedSearchData: ABSearchData): Boolean {
        if (updatedSearchData.sourceName.isNullOrBlank()) {
            showSnackbar(getString(R.string.source_validation))
            return false
        }
        return true
    }

    /**
     * This compares the displayed texts case-insensitively. The outcome goes to uiModel.search,
     * and a message is set only on a match.
     */
    private fun checkSourceNotDestination(): Boolean {
        if (dataBinding.searchLayout.sourceTextView.text.toString()
                .equals(dataBinding.searchLayout.destinationTextView.text.toString(), true)
        ) {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.samesourceanddestination_validation)
        } else
            uiModel.search = true
        return uiModel.search!!
    }

    companion object {

        /**
         * Booking resumes only on RESULT_OK with triggerResumeBooking true. Missing result data
         * counts as false. The resume data is reread from preferences at that moment.
         */
        private fun onResumeBookingResult(fragment: ABMainFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val triggerResumeBooking =
                    result.data?.getBooleanExtra("triggerResumeBooking", false) ?: false
                if (triggerResumeBooking) {
                    val resumeBookingData = AppPreferences.getInstance().resumeBookingData
                    fragment.performBooking(resumeBookingData)
                }
            }
        }
    }
}
