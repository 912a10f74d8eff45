package com.zensavel.mobile.fragments

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import `in`.juspay.services.HyperServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends BaseActivity, so every observer registered below is bound to this activity's lifecycle
 * and delivers on the main thread.
 */
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener, HireBusListener2, HireBusCallback, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var isBackToSeat = false
    private var isFreeCanChecked = false
    private var isCouponSelected = false
    private var isWalletChecked = false
    private var isProcessing = false
    private var isTwidEligible = false
    private var isSimplEligible = false
    private var isReturnJourney = false
    private var isFirstLoad = true
    private var baseFare = 0f
    private var maximumDiscount = 0f
    private var fareAmount = 0f
    private var fareAdjustment = 0f
    private var freeCancellationCharges = 0f
    private var totalAmount = 0f
    private var offerDiscount = 0f
    private var passengerCount = 0
    private var retryCount = 0
    private var couponText: String? = null
    private var referenceCode: String? = null
    private var sessionToken: String? = null
    private var contactInfo: String? = null
    private var nonPromoTitle: String? = null
    private var ticketNumber: String? = null
    private var rescheduleToken: String? = null
    private val screenName: String = javaClass.simpleName

    private lateinit var passengerListView: ListView
    private lateinit var arrowImage: ImageView
    var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    var upiRedirections: Map<String, ABUpiRedirection>? = null

    lateinit var viewModel: ABPassengerInfoFragmentViewModel


    /**
     * Field changes made here are read later by the pay, fare and offer flows, so the order of
     * assignments inside each observer matters.
     */
    private fun observeViewModel() {
        // Observed only to keep the source active
        viewModel.getKeepAliveData().observe(this, Observer { })

        viewModel.getWalletBalanceResult().observe(
            this,
            Observer { resource ->

                when (resource) {
                    is ApiResult.Success -> {

                        if (resource.data != null) {
                            loginResponse = resource.data

                            // Only a status of "Success", in any letter case, fills the fields
                            // from the response. Any other status, or a null one, falls through to
                            // the reset branch below.
                            if (loginResponse!!.status != null && loginResponse!!.status.equals("Success", ignoreCase = true)) {

                                if (loginResponse!!.wallet_balance != null) {
                                    fareAmount = loginResponse!!.wallet_balance.toFloat()
                                    if (loginResponse!!.eligible_balance != null) {
                                        freeCancellationCharges = loginResponse!!.eligible_balance.toFloat()
                                        viewModel.setEligibility(loginResponse!!.eligible_balance.toFloat())
                                    } else {
                                        freeCancellationCharges = 0f
                                        viewModel.setEligibility(0f)
                                    }
                                } else {
                                    freeCancellationCharges = 0f
                                    viewModel.setEligibility(0f)
                                    fareAmount = 0f
                                }

                                // Returning from seat selection restores the wallet tick and the
                                // saved layout. A fresh load always starts with the wallet
                                // unticked.
                                if (isBackToSeat) {
                                    binding.layoutFooter.cbWallet.isChecked = true
                                    backToSeatLayout()
                                } else {
                                    binding.layoutFooter.cbWallet.isChecked = false
                                }

                                if (loginResponse!!.promo_enabled != null && loginResponse!!.promo_enabled.equals(getString(R.string.promo_enabled), ignoreCase = true)) {
                                    binding.layoutFooter.layoutFreeCancellation.visibility = View.VISIBLE
                                    isFreeCanChecked = true
                                } else {
                                    binding.layoutFooter.layoutFreeCancellation.visibility = View.GONE
                                    isFreeCanChecked = false
                                }

                                // Health kit visibility is only changed when the SDK is enabled
                                // and the Juspay preference is true. Otherwise it keeps whatever
                                // visibility it already had.
                                if (PaymentSDKUtil.isPaymentSdkEnabled() && sharedPrefs.isJuspayEnabled() == true) {

                                    // With a coupon selected, visibility follows baseFare. Without
                                    // one, it follows the eligibility value set just above from
                                    // eligible_balance.
                                    if (isCouponSelected) {
                                        if (baseFare > 0f) {
                                            binding.layoutHealthKit.visibility = View.VISIBLE
                                        } else {
                                            binding.layoutHealthKit.visibility = View.GONE
                                        }
                                    } else {
                                        if (viewModel.getEligibility() > 0f) {
                                            binding.layoutHealthKit.visibility = View.VISIBLE
                                        } else {
                                            binding.layoutHealthKit.visibility = View.GONE
                                        }
                                    }
                                }

                                // A title made only of spaces or control characters is treated the
                                // same as an empty one and clears contactInfo.
                                if (loginResponse!!.promo_title != null && !loginResponse!!.promo_title.equals("", ignoreCase = true)) {
                                    if (loginResponse!!.promo_title.trim { it <= ' ' }.isNotEmpty()) {
                                        contactInfo = loginResponse!!.promo_title
                                    } else {
                                        contactInfo = null
                                    }
                                } else {
                                    contactInfo = null
                                }

                                // When promo_balance is absent or promo is not enabled,
                                // fareAdjustment keeps its previous value rather than being reset.
                                if (loginResponse!!.promo_balance != null && loginResponse!!.promo_enabled.isSameAs(getString(R.string.promo_enabled))) {
                                    fareAdjustment = loginResponse!!.promo_balance.toFloat()
                                }


                                // "-" stands in for a missing or empty message, so referenceCode
                                // is never null after a successful response.
                                if (loginResponse!!.promo_title_message != null && !TextUtils.isEmpty(loginResponse!!.promo_title_message)) {
                                    referenceCode = loginResponse!!.promo_title_message
                                } else {
                                    referenceCode = "-"
                                }

                                if (loginResponse!!.nonpromo_title_message != null && !TextUtils.isEmpty(loginResponse!!.nonpromo_title_message)) {
                                    sessionToken = loginResponse!!.nonpromo_title_message
                                } else {
                                    sessionToken = "-"
                                }

                                // A null nonpromo_balance leaves totalAmount at its previous
                                // value.
                                if (loginResponse!!.nonpromo_balance != null) {
                                    totalAmount = loginResponse!!.nonpromo_balance.toFloat()
                                }

                                // A blank or missing title leaves nonPromoTitle unchanged. It is
                                // only cleared in the reset branches.
                                if (loginResponse!!.nonpromo_title != null && !loginResponse!!.nonpromo_title.equals("", ignoreCase = true)) {
                                    if (loginResponse!!.nonpromo_title.trim { it <= ' ' }.isNotEmpty()) {
                                        nonPromoTitle = loginResponse!!.nonpromo_title
                                    }
                                }

                                // A stored wallet choice overrides the server value only when it
                                // is exactly "1" or "0". It is written into loginResponse, so
                                // later readers see the override.
                                if (!sharedPrefs.getWalletCheck().isNullOrEmpty() && (sharedPrefs.getWalletCheck().equals("1", true) || sharedPrefs.getWalletCheck().equals("0", true))) {
                                    loginResponse!!.wallet_check = sharedPrefs.getWalletCheck()

                                }

                                // This must run after the override above, or the stored preference
                                // would be ignored.
                                isWalletChecked = (loginResponse!!.wallet_check != null
                                        && loginResponse!!.wallet_check.equals(getString(R.string.wallet_check), ignoreCase = true))

                                if (loginResponse!!.promo_message != null && !loginResponse!!.promo_message.equals("", ignoreCase = true)) {
                                    binding.layoutFooter.layoutPromoInfo.visibility = View.VISIBLE
                                } else {
                                    binding.layoutFooter.layoutPromoInfo.visibility = View.GONE
                                }
                                binding.layoutFooter.tvPromoInfoMessage.text = loginResponse!!.promo_message
                                // "%.0f" rounds to a whole rupee. For example, 499.5 is shown as
                                // "500".
                                val fare = getString(R.string.rupee_string) + String.format("%.0f", baseFare)
                                var fareToShow = fare

                                // With a coupon selected, the eligibility amount replaces the base
                                // fare in the footer.
                                if (isCouponSelected) {
                                    fareToShow = getString(R.string.rupee_string) + String.format("%.0f", viewModel.getEligibility())
                                }
                                binding.layoutFooter.tvAdultFare.text = fareToShow

                            } else {
                                // This reset is the same as the one for null data. Note that
                                // isWalletChecked becomes true here, unlike the successful path.
                                freeCancellationCharges = 0f
                                viewModel.setEligibility(0f)
                                fareAmount = 0f
                                isWalletChecked = true
                                isFreeCanChecked = false
                                contactInfo = null
                                nonPromoTitle = null
                                totalAmount = 0f
                            }
                        } else {
                            freeCancellationCharges = 0f
                            viewModel.setEligibility(0f)
                            fareAmount = 0f
                            isWalletChecked = true
                            isFreeCanChecked = false
                            contactInfo = null
                            nonPromoTitle = null
                            totalAmount = 0f
                        }
                        hideProgress()
                    }

                    is ApiResult.Failure -> {

                        // Unlike Success, this branch clears isLoading but does not call
                        // hideProgress.
                        isLoading = false
                        freeCancellationCharges = 0f
                        viewModel.setEligibility(0f)
                        fareAmount = 0f
                        isWalletChecked = true
                        isFreeCanChecked = false
                        contactInfo = null
                        totalAmount = 0f
                        nonPromoTitle = null

                    }
                    else -> {}
                }
                // Runs after every emission, including Success and any state handled by the else
                // branch.
                trackLoginError()
            }
        )

        viewModel.getViewEvent().observe(this, Observer { handleViewModelEvent(it) })

        // A new HyperServices is built for each payload emission. A null payload throws.
        viewModel.getJuspayPayload().observe(this, Observer { payload ->
            viewModel.setHyperServices(HyperServices(this))
            viewModel.initiateJuspay(payload!!)
        })

        viewModel.getRefreshPassengers().observe(this, Observer { it ->
            when (it) {
                true -> refreshPassengerState()
                false -> {}
            }
        })

        viewModel.getResetPayButton().observe(this, Observer { it ->
            when (it!!) {
                true -> {
                    isLoading = false
                    isAlsoEligible = false
                    binding.rlPayNow.isEnabled = true
                }
                false -> {

                }
            }
        })



        viewModel.getCouponResult().observe(this, Observer { resource ->
            hideProgress()
            when (resource) {
                is ApiResult.Success -> {
                    // This lambda's loginResponse shadows the field, so the field is not touched
                    // here. Events are only sent when both the data and couponCode are non-null.
                    resource.data?.let { loginResponse ->
                        couponCode?.let { code2 ->
                            val message = loginResponse.message ?: ""

                            // The same details are sent under two event names.
                            viewModel.trackCouponEvent("coupon_applied", code2, message, loginResponse.gateways, loginResponse.status, offers)
                            viewModel.trackCouponEvent("coupon_applied_from", code2, message, loginResponse.gateways, loginResponse.status, offers)

                            handleLoginResponse(loginResponse, code2)
                        }
                    }

                }

                is ApiResult.Failure -> {
                    couponCode?.let { code2 ->

                        viewModel.trackCouponEvent("coupon_applied", code2, "", null, "", null)
                    }
                }

                else -> {}
            }
        })


        viewModel.getProceedToPayment().observe(this, Observer { _ ->
            val rescheduleBookingPaymentModel = if (isProcessing) {
                RescheduleBookingPaymentModel().apply {
                    orderId = couponText
                    ticketNo = ticketNumber
                    resecheduleEligibleAmount = couponLabel
                    rescheduleToken = this@ABPassengerInfoFragment.rescheduleToken
                }
            } else {
                null
            }
            viewModel.proceedToPayment(subtitle, screenTitle, emailId, mobileNo, rescheduleBookingPaymentModel)
        })

        // The lambda parameter shadows the isLoading field, which this observer leaves unchanged.
        viewModel.getShowLoader().observe(this, Observer { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel.getUpdateText().observe(this, Observer {
            it?.let {
                // Blank text is ignored, so updateText keeps its last non-blank value.
                if (it.trim { c -> c <= ' ' }.isNotEmpty()) {
                    updateText = it
                }
            }
        })

        // Each field is overwritten only when the request carries a value. An empty passenger list
        // keeps the previously blocked passengers.
        viewModel.getSeatBlockRequest().observe(this, Observer { seatBlockRequest ->
            if (seatBlockRequest.ttdDharshanSlotInfo != null) {
                slotInfo = seatBlockRequest.ttdDharshanSlotInfo
            }
            if (seatBlockRequest.darshanDate != null) {
                darshanDate = seatBlockRequest.darshanDate
            }
            if (seatBlockRequest.passengers != null && seatBlockRequest.passengers.isNotEmpty()) {
                blockedPassengers = seatBlockRequest.passengers
            }
        })

        viewModel.getPgWalletsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    walletsResponse = result.data
                    if (walletsResponse != null) {
                        walletsResponse!!.list?.isEmpty()
                    }
                }

                else -> walletsResponse = null
            }
        })

        viewModel.getTwidPayResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    try {
                        val response = result.data
                        // Cleared first, so any path that does not match below leaves no stale
                        // response.
                        twidPayResponse = null
                        // Eligibility needs status, data and data.methods to all be non-null. The
                        // status value itself is not compared.
                        isTwidEligible = if (response != null && response.status != null && response.data != null && response.data.methods != null) {
                            twidPayResponse = response
                            sharedPrefs.logDebug(BaseActivity.TAG, "TWID RESPONSE")
                            true
                        } else {
                            false
                        }
                        trackEligibility("eligibility_call", false, true)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        twidPayResponse = null
                        isTwidEligible = false
                        trackEligibility("eligibility_call", false, true)
                    }
                }
                is ApiResult.Failure -> {
                    twidPayResponse = null
                    isTwidEligible = false
                    trackEligibility("eligibility_call", false, true)
                }
                else -> Unit
            }
        })

        viewModel.getSimplEligibilityResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    try {
                        val response = result.data
                        // Only the first eligibility entry is read. Its status must equal
                        // "SUCCESS", in any letter case.
                        if ((response?.payment_methods_eligibility != null) && !response.payment_methods_eligibility.isEmpty() && (response.payment_methods_eligibility.size > 0) && (response.payment_methods_eligibility[0].status != null) && (response.payment_methods_eligibility[0].status.equals("SUCCESS", ignoreCase = true))) {
                            simplEligibilityResponse = response

                            val eligibility = response.payment_methods_eligibility[0]
                            isSimplEligible = eligibility.isIs_eligible
                            simplEligibilityResponse = null
                        } else {
                            isSimplEligible = false
                        }
                        simplEligibilityResponse = null
                        trackEligibility("eligibility_call", true, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isSimplEligible = false
                        simplEligibilityResponse = null
                        trackEligibility("eligibility_call", true, false)
                    }
                }
                is ApiResult.Failure -> {
                    isSimplEligible = false
                    simplEligibilityResponse = null
                    trackEligibility("eligibility_call", true, false)
                }
                else -> Unit
            }
        })

        viewModel.getPaymentResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A Success here must carry data. Null data throws.
                    val response = result.data!!
                    orderId = response.order_id
                    onwardTicketKey = response.onwardTicketKey
                    returnTicketKey = response.returnTicketKey
                    finalPaymentAmount = response.finalPaymentAmount
                    rtnTravelPartnerId = response.rtnTravelPartnerId
                    travelPartnerId = response.travelPartnerId
                    api = response.api
                    encryptionKey = response.encryptionKey
                    // A null or empty fare list keeps the earlier fareList. The same rule applies
                    // to onwardFares below.
                    if (response.fareDetails != null && response.fareDetails.size > 0) {
                        fareList = response.fareDetails
                    }
                    if (response.rtnfareDetails != null && response.rtnfareDetails.size > 0) {
                        onwardFares = response.rtnfareDetails
                    }
                    // The response is stored in the view model before it is handled.
                    viewModel.setPaymentResponse(response)
                    handlePaymentResponse(response)

                }

                else -> Unit
            }
        })

        viewModel.getInfoOverlay().observe(this, Observer { result ->

            if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(resources.getString(R.string.from_return_journy), true)) {
                AbhiBus.getInstance()?.showOnward()

            } else {
                AbhiBus.getInstance()?.showReturn()
            }
            showInfoOverlay(result)

        })

        viewModel.getPrimeInfoResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {

                    primeInfoDetails = result.data
                    updatePrimeMembership()

                }

                else -> Unit
            }
        })
        viewModel.getAssuredDetailsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    assuredDetails = result.data

                    assuredDetails?.let { details ->
                        if (details.status != null && details.status.equals("Success", ignoreCase = true)) {
                           isAssured = true
                        }
                    }
                }
                else -> Unit
            }
        })
        viewModel.getPaymentCardsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A Success with no stored card response is treated like a failure.
                    if (viewModel.getPaymentCardResponse() == null) {
                        isLoading = false
                        isPaymentOptionsLoaded = false
                        showMessage(getString(R.string.something_went_wrong))

                    }
                }
                is ApiResult.Failure -> {
                    isLoading = false
                    isPaymentOptionsLoaded = false
                    showMessage(getString(R.string.something_went_wrong))

                }
                else -> Unit
            }
        })
        viewModel.getPaymentCards().observe(this, Observer { abPaymentCardResponse ->
            if (AppPreferences.getInstance().isPaymentCacheEnabled()) {
                // Caching runs on the IO dispatcher, alongside the main-thread steps that follow.
                lifecycleScope.launch(Dispatchers.IO) {
                    cachePaymentOptions()
                }
            }

            // Only the first UPI entry's redirection map is used. If it is absent, the previous
            // map is kept.
            if ((abPaymentCardResponse.getUPI() != null) && (abPaymentCardResponse.getUPI().size > 0) && ((abPaymentCardResponse.getUPI()[0] as ABPaymentCardType).redirection != null)) {
                upiRedirections = (abPaymentCardResponse.getUPI()[0] as ABPaymentCardType).redirection
            }

            allValid = false
            // Must be set before the click is replayed, so the click sees options as loaded and
            // does not wait again.
            isPaymentOptionsLoaded = true
            // Resume a pay click made while payment options were loading
            if (isLoading) {
                binding.rlPayNow.performClick()
            }
        })

        viewModel.getFareBreakup().observe(this, Observer { data ->

            try {

                // Mandatory or opted insurance always enables it. Otherwise it depends on a
                // positive insuranceAmount in the search data.
                if (viewModel.isInsuranceMandatory() || viewModel.isInsuranceOpted()) {
                    viewModel.setInsuranceEnabled(true)
                } else {
                    // A non-numeric insuranceAmount throws inside the try. The catch then leaves
                    // the insurance flag unchanged.
                    if (viewModel.getSearchData() != null && !viewModel.getSearchData()!!.insuranceAmount.isNullOrEmpty() && viewModel.getSearchData()!!.insuranceAmount.toFloat() > 0f) {
                        viewModel.setInsuranceEnabled(true)
                    }
                    else {
                        viewModel.setInsuranceEnabled(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Juspay setup runs before the fare fields are updated. The eligibility check below
            // runs after them.
            if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                if (sharedPrefs.getJuspayMerchantId() != null) {
                    if (sharedPrefs.isJuspayEnabled() == true){
                        initJuspayPayment()
                    }
                }
            }


            baseFare = data.first.toFloat()
            maximumDiscount = data.second.toFloat()
            offerDiscount = data.first.toFloat()
            updateFareViews(data!!)


            // Placed after updateFareViews, so the check runs once the fare fields from this
            // emission are set.
            if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                if (sharedPrefs.getJuspayMerchantId() != null) {
                    if (sharedPrefs.isJuspayEnabled() == true){
                        viewModel.checkPaymentEligibility(
                            sourceId,
                            totalFare,
                            isReturnJourney,
                            couponCode,
                            couponDiscount
                        )
                    }
                }
            }

        })

        viewModel.getReturnFareBreakup().observe(this, Observer { result ->
            updateReturnFareViews(result!!)
        })

        viewModel.getInfoOverlayUpdate().observe(this, Observer {  result ->
            showInfoOverlay(result)
        })

        viewModel.getInsuranceDetails().observe(this, Observer { records ->
            updateInsuranceViews()
        })

        viewModel.getPassengerDetails().observe(this, Observer { passengers ->

            passengerDetails = passengers!!
            // The list returned by the view model replaces the raw emission.
            passengerDetails = viewModel.updatePassengerDetails(passengerDetails)

            // An empty primaryName, in any case, opens the login dialog after each passenger
            // update.
            if (primaryName.equals("", ignoreCase = true)) {
                runLoginDialogAction()

            }
        })

        viewModel.getAutoSeatSelected().observe(this, Observer { isAutoSeatSelected ->
            updatePrimeMembership()
            updateInsuranceViews()
        })
        viewModel.getRecentPassengers().observe(this, Observer {passengers ->
            if (passengers != null && passengers.size > 0) {
                var passengersList = passengers
                // Show at most 20 recent passengers
                if (passengers.size > 20) {
                    // For example, 35 recent passengers keep only the first 20, in their original
                    // order.
                    passengersList = passengers.take(20) as ArrayList<ABPassengerInfo>
                }
                // A null or empty emission leaves passengerInfoList at its earlier value. The
                // setup and banner below then use that value.
                passengerInfoList = passengersList
            }

            if (passengerInfoList != null && passengerInfoList!!.size > 0) {
                setupPassengerList()
            }

            // The repeat-booking card needs the flag to be "1" and at least one recent passenger.
            if (sharedPrefs.getRepeatBookingFlag() == "1" && passengerInfoList != null && passengerInfoList!!.size > 0) {
                binding.cvRepeatBooking.visibility = View.VISIBLE
            } else {
                binding.cvRepeatBooking.visibility = View.GONE
            }

        })

        viewModel.getOffers().observe(this, Observer {offers2 ->
            this.offers = offers2!!
            setupOffersList()
        })

    }



}
