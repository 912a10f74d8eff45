package com.zensavel.mobile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.ABQuickFiltersAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.extensions.toggleVisibility
import com.app.abhibus.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener,
    BusListCallback, DrawerLayout.DrawerListener,
    HireBusCallback3, PairCallback,
    CompactModeListener, OfferActionListener,
    FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding

    private var adapter: ABQuickFiltersAdapter? = null
    private var gridReady = false
    private var drawerOpened = false
    private var initialized = false
    private var dataLoaded = false
    private var updateRequested = false

    private var busTypeGridView: GridView? = null

    private var filterListView: ListView? = null
    private var callback: Callback2? = null

    private var selectedTabIndex = 0
    private var errorMessage: String? = null

    private var lastUpdateTime: Long = 0
    private var destinationCity: String? = null
    private var sourceCity: String? = null
    private var priceRange: Pair<Double, Double>? = null
    private var filterModels: ArrayList<FilterModel>? = null

    private lateinit var filterLoadingState: MutableState<Boolean>
    private lateinit var listLoadingState: MutableState<Boolean>
    private lateinit var refreshState: MutableState<Boolean>

    /**
     * Applies styles to the first tab
     */
    private fun applyFirstTabStyle() {
        binding.headerBinding.firstTabText.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.headerBinding.firstTabIcon.setImageDrawable(
            ContextCompat.getDrawable(this, 2131231618)
        )
    }

    /**
     * Updates visibility of return layout based on selection source
     */
    private fun updateJourneyDetailsVisibility() {
        val sourceOfSelection = getSessionUtils().getSourceOfSelection()
        val returnTitle = resources.getString(R.string.from_return_journy)

        // A return-journey selection is matched against the string resource ignoring case. Null
        // counts as not a return journey.
        if (sourceOfSelection != null && sourceOfSelection.equals(returnTitle, ignoreCase = true)) {
            toggleVisibility(binding.returnLayout, true)
            toggleVisibility(binding.cardView, true)
            // Refresh is disabled and the compact toggle is hidden while the return layout is
            // shown.
            refreshState.value = false
            toggleVisibility(binding.navBinding.compactImageView, false)
        } else {
            refreshState.value = true
            toggleVisibility(binding.returnLayout, false)
            toggleVisibility(binding.cardView, false)
            // Outside return journeys the compact toggle is only made visible when classic view is
            // enabled; otherwise its current visibility is kept.
            if (AppPreferences.getInstance().isClassicViewEnable()) {
                toggleVisibility(binding.navBinding.compactImageView, true)
            }
        }
    }

    /**
     * Shows info overlay dialog if data is available
     */
    private fun showInfoOverlay(abInfoResponse: ABInfoOverlayResponse?) {
        val parentLayout = findViewById<View>(R.id.toolTipLayout)
        val customDialog = CustomDialog()
        abInfoResponse?.let { response ->
            val messageTitle = response.messageTitle.takeIf { !it.isNullOrEmpty() }
            val backgroundColor = response.bgColor.takeIf { !it.isNullOrEmpty() }
            val textColor = response.textColor.takeIf { !it.isNullOrEmpty() }

            // Design type "0" shows the back-to-seat dialog and "1" shows the tooltip. Any other
            // value, or a null response, shows nothing.
            if (response.designType?.equals("0", ignoreCase = true) == true) {
                CustomDialogBackToSeat.showBackToSeatDialog(
                    this, 0, null, response.messageSubTitle,
                    messageTitle, backgroundColor, textColor
                )
            } else if (response.designType?.equals("1", ignoreCase = true) == true) {
                customDialog.showToolTip(
                    parentLayout, response, this,
                    null, null, null, null
                )
            }
        }
    }

    /**
     * Applies styles to the second tab
     */
    private fun applySecondTabStyle() {
        binding.headerBinding.secondTabText.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )
        binding.headerBinding.secondTabIcon.setImageDrawable(
            ContextCompat.getDrawable(this, 2131231666)
        )
    }

    /**
     * Handles resume booking logic based on timer expiration
     */
    private fun resumeBooking(resumeData: ABResumeBookingData) {
        try {
            // Check if timer has expired
            val timerExpired = ResumeBookingHelper.isTimerExpired()

            if (timerExpired) {
                // Timer expired - fire event and call landing page
                viewModel.trackEvent("rb_clicked")

                // Gives true when there is no service key or a resume is due;
                // openResumeLandingPage navigates only when this is false.
                val isResume =
                    resumeData.serviceKey == null || ResumeBookingHelper.isResumeBookingDue()
                openResumeLandingPage(resumeData, isResume)
            } else {
                // Timer active - fire event and launch final payment
                viewModel.trackEvent("rb_clicked")
                showProgressDialog()
                launchFinalPayment()
            }
        } catch (e: Exception) {
            hideProgressDialog()
            Toast.makeText(this, "Please retry booking!!", Toast.LENGTH_LONG).show()
            // Fallback - call landing page
            viewModel.trackEvent("rb_clicked")
            openResumeLandingPage(resumeData, resumeData.serviceKey == null || ResumeBookingHelper.isResumeBookingDue())
        }
    }

    private fun launchFinalPayment() {



        val quickBookingData = AppPreferences.getInstance().getQuickBooking()
        val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()


        // A stored map takes priority: it replaces any existing searchInfo bundle before the
        // extras below are added to it.
        quickBookingData.searchInfoMap?.let {
            quickBookingData.searchInfo= ABKUtil.mapToBundle(it)
        }

        // When both searchInfoMap and searchInfo are null, these extras are skipped and no search
        // bundle is sent.
        quickBookingData.searchInfo?.apply {

            putSerializable("savedPaymentCardTypeList",quickBookingData.savedPaymentCardTypeList)
            putStringArrayList("couponGateways",quickBookingData.couponGateways)
            putSerializable("searchBundle",quickBookingData.searchBundle)
            putSerializable("abPaymentCardResponse",quickBookingData.abPaymentCardResponse)
            putSerializable("PassengerDetailsList",quickBookingData.passengerDetailsList)
            putSerializable("fareDetails",quickBookingData.fareDetails)
            putSerializable("rtnFareDetails",quickBookingData.rtnFareDetails)
        }

        var intent = Intent(this, ABFinalPaymentFragment::class.java)

        // The payment SDK screen is used only when both the stored resume data and the global
        // preference enable it; otherwise the final payment screen is used. All extras below go
        // onto whichever intent was chosen.
        if (resumeBookingData != null && resumeBookingData.isPsdkEnable == true && AppPreferences.getInstance().isPsdkEnabled()) {
            intent = Intent(this, PSDKPaymentActivity::class.java)
            // These three extras are only set on the payment SDK intent.
            intent.putExtra("fromResumeBooking", true)
            intent.putExtra("seatBlockResponse", quickBookingData.seatBlockResponse)
            intent.putExtra("seatBlockRequestGlobalForPaymentSDK", quickBookingData.seatBlockRequestGlobalForPaymentSDK)
        }

        // Copy all required data from QuickBookingData to intent
        intent.putExtra("isFromAlternateRouteCrossSell", quickBookingData.isFromAlternateRouteCrossSell)
        intent.putExtra("isFromAlternateDateCrossSell", quickBookingData.isFromAlternateDateCrossSell)
        intent.putExtra("rb_source",  "SRP")
        intent.putExtra("passengerMobile", quickBookingData.passengerMobile)
        intent.putExtra("passengerEmail", quickBookingData.passengerEmail)
        intent.putExtra("upiRedirection", quickBookingData.upiRedirection)
        intent.putExtra("finalPaymentAmount", quickBookingData.finalPaymentAmount)
        intent.putExtra("offersList", quickBookingData.offersList)
        intent.putExtra("addressData", quickBookingData.addressData)
        intent.putExtra("companyNameData", quickBookingData.companyNameData)
        intent.putExtra("registrationNumberData", quickBookingData.registrationNumberData)
        intent.putExtra("offerSelectedPos", quickBookingData.offerSelectedPos)
        intent.putExtra("abCouponRequest", quickBookingData.abCouponRequest)
        intent.putExtra("isCredEligible", quickBookingData.isCredEligible)
        intent.putExtra("ttdDharshanREquestForBooking", quickBookingData.ttdDharshanREquestForBooking)
        intent.putExtra("darshanDate", quickBookingData.darshanDate)
        intent.putExtra("passengers", quickBookingData.passengers)

        intent.putExtra("abhiCashApplied", resumeBookingData.abhiCashApplied)
        intent.putExtra("appliedBackCouponText", resumeBookingData.couponText)
        intent.putExtra("appliedBackCouponCode", resumeBookingData.backCouponCode)
        intent.putExtra("appliedBackCouponCodeType", resumeBookingData.backCouponCodeType)
        intent.putExtra("isCredInitiated", quickBookingData.isCredInitiated)
        intent.putExtra("upiTxnString", quickBookingData.upiTxnString)
        intent.putExtra("isFirstPurchase", resumeBookingData.isFirstBooking)

        // Order id falls back to the one stored with the resume booking data
        intent.putExtra("orderIdAtSeatBlock", quickBookingData.orderIdAtSeatBlock ?:resumeBookingData.orderIdAtSeatBlock)
        intent.putExtra("onwardTicketKeyAtSeatBlock", quickBookingData.onwardTicketKeyAtSeatBlock)
        intent.putExtra("returnTicketKeyAtSeatBlock", quickBookingData.returnTicketKeyAtSeatBlock)
        intent.putExtra("blockOffers", quickBookingData.blockOffers)

        intent.putExtra("fromQuickBooking", true)
        intent.putExtra("appliedBackCouponDataModel", resumeBookingData.transactionAbortCouponDataModel)

        val remainingMillis = ResumeBookingHelper.getRemainingTimerMillis()
        // The remaining resume timer is sent as a string of milliseconds, not as a long.
        intent.putExtra("timerFromQuickBooking", remainingMillis.toString())

        intent.putExtra("onCouponValidateResponse", quickBookingData.onCouponValidateResponse)
        intent.putExtra("searchInfo", quickBookingData.searchInfo)

        // The progress dialog shown in resumeBooking is hidden only after the next screen starts,
        // and this activity then finishes so back navigation does not return to it.
        startActivity(intent)
        hideProgressDialog()
        finish()

    }

    private fun showServicesFound(servicesFound: String) {
        // The count is prefixed to the localized suffix with a space, for example "12 " followed
        // by the resource text.
        val servicesFoundText =
            "${servicesFound} ${resources.getString(R.string.servicesfound)}"
        binding.headerBinding.servicesFoundText.text = servicesFoundText
    }


    private fun notifyCallback() {
        // The callback must be assigned before this is called; a null callback throws
        // NullPointerException.
        callback!!.execute()
    }

    private fun openResumeLandingPage(resumeData: ABResumeBookingData?, isRb: Boolean) {
        // Does nothing for null data or when isRb is true.
        if (resumeData != null && !isRb) {
            val fromRouteName = resumeData.sourceName?.lowercase()
            val fromRouteID = resumeData.sourceId
            val toRouteName = resumeData.destinationName?.lowercase()
            val toRouteId = resumeData.destinationId

            // The route id joins the lowercased source name and id with the destination name and
            // id using hyphens. A null field is interpolated as the text "null".
            val deepLinkLoc =
                "https://www.busportal.example/landingpage?route_id=$fromRouteName-$fromRouteID-$toRouteName-$toRouteId&jdate=${resumeData.jDate}&service_key=${resumeData.serviceKey}&fromResumeBooking=1"
            // Navigation is skipped when no deep link handler instance exists.
            DeepLinkHandler.sharedInstance?.handleDeepLink(
                Uri.parse(deepLinkLoc),
                deepLinkLoc,
                this,
                null,
                false
            )
        }
    }



    private fun updatePriceRangeBarValues(priceRange: Pair<Double, Double>) {
        // The range is applied only if it lies inside the view model bounds, comparing truncated
        // integers. For example, 499.9 is compared as 499.
        if (priceRange.first.toInt() >= viewModel.getMinPrice2()
                .toInt() && priceRange.second.toInt() <= viewModel.getMaxPrice2().toInt()
        ) {

            // Update the price range bar with the new min and max values
            binding.headerBinding.minPriceText.text = ABKUtil
                .formatFare(priceRange.first.toInt())
            binding.headerBinding.maxPriceText.text = ABKUtil
                .formatFare(priceRange.second.toInt())

            // The slider is configured after a 100 ms delay on the view model scope, and the
            // bounds are read again at that point.
            viewModel.viewModelScope.launch {
                delay(100)
                // RangeSlider needs valueFrom strictly below valueTo, so when every fare is equal
                // (for example all 500) the range layout is hidden instead.
                if (viewModel.getMinPrice2().toFloat() < viewModel.getMaxPrice2().toFloat()) {
                    // Setup price RangeSlider
                    priceRangeSeekBar.apply {
                        // Bounds are set before values because the selected values must fall
                        // within valueFrom..valueTo.
                        valueFrom = viewModel.getMinPrice2().toFloat()
                        valueTo = viewModel.getMaxPrice2().toFloat()
                        values = listOf(priceRange.first.toFloat(), priceRange.second.toFloat())
                    }
                    binding.headerBinding.priceRangeLayout.visibility = View.VISIBLE
                } else {
                    binding.headerBinding.priceRangeLayout.visibility = View.GONE
                }
            }
        }
    }


    // Interface for callback
    interface Callback2 {
        fun execute()
    }

    private suspend fun shouldShowCoachMarks(): Boolean {
        // The metadata branch needs showCoachMarks == 1 and a non-null shown flag. Otherwise the
        // result is true only when the service list has at least one entry, and both the list and
        // its details must be non-null.
        return when {
            // Check ageMetaData first
            AppPreferences.getInstance().getAgeMetaData()?.showCoachMarks == 1 &&
                !AppPreferences.getInstance().isBusInsightCoachMarksShown()!! -> {
                AppPreferences.getInstance().isBusInsightCoachMarksShown()!!
            }

            // Fallback to service list
            else -> viewModel.getServiceList()?.serviceDetailsList?.size!! > 0
        }
    }






    companion object {

        private fun hideLayout(layout: RelativeLayout?, `val`: View?) {
            // Null layouts are left untouched.
            if (layout != null) {
                layout!!.visibility = View.GONE
            }
        }
    }


}
