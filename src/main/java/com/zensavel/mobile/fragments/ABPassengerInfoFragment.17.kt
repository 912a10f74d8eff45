package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerListAdapter
import com.zensavel.mobile.databinding.PassengerInfoFragmentBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.isSameText
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

// Holds the fields and the handlers for the passenger details screen: header text,
// offers and coupons, prime and assurance flags, and the paths for results and resume.
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    var pendingTitle: String? = null
    var upiRedirections: Map<String, ABUpiRedirection>? = null
    var companyName: String = ""
    private var address: String = ""
    private var boardingPointTag: String = ""
    private var isBillingDone = false
    private var isCredEnabled: Boolean = false
    private var isSimplEligible: Boolean = false
    private var isPrimeInsured: Boolean = false
    var selectedGateway: String? = null
    var travelPartnerId: String? = null
    private var selectedOfferIndex: String? = ""
    var promoCode: String? = null
    private val bookingTag = ""
    lateinit var dataBinding: PassengerInfoFragmentBinding
    var passengerAdapter: PassengerListAdapter? = null
    var insurancePartnerName: String? = null
    private var fareAmount2 = 0f
    private var assuredLoginPending = false
    var fromSeatBlock = false
    val idProofNumbers = ArrayList<String>()
    private var returnFareAmount = 0f
    var hasInsurance = false
    var primeInfoDetails: ABprimeInfoDetails? = null
    var darshanDate: String? = null
    var darshanDate2: String? = null
    private var fareAmount = 0.0
    var fareDiscount = 0.0
    private var isLoading = false
    private var shouldAnimateItems = false
    private var isInsuranceSelected = false
    private var isAbhiCashSelected = false
    private var isAssuredChecked = false
    private var isPhonePeInstalled = false
    private var isTwidPayEligible = false
    var passengerOffers = ArrayList<ABPassengerOffers>()
    var maxPassengers = 0
    private var primeRequestCode = 0
    private var passengerBottomSheet: PassengerBottomSheetFragment? = null
    private var tripKey: String? = ""
    var appliedCouponCode: String? = null
    private var offerAdapter: OffersAdapter? = null
    private var titleView: ABCustomTextView? = null
    private var isBackPressedByUser: Boolean = false
    var isBackPressBlocked: Boolean = false
    private var keepSeatBlocked = false
    var onwardTicketKey: String? = null
    var returnTicketKey: String? = null
    private var isFreeCancellationSelected: Boolean = false
    var isPrimeSelected: Boolean = false
    var loginData: ABLoginResponse? = null
    private var user: User? = null
    var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    var fareDetails: ArrayList<ABFareObjResponse>? = null
    var returnFareDetails: ArrayList<ABFareObjResponse>? = null
    var finalPaymentAmount: String? = null
    var passengerDetails = ArrayList<ABPassengerDetail>()
    var hasAddonsShown: Boolean = false
    var passengerSelected: BooleanArray = booleanArrayOf()
    var flags: BooleanArray = booleanArrayOf()
    private var baseFare = false
    private var savedCardTypeList: ArrayList<ABSavedCardType>? = null
    var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    var passengerListView: ListView? = null
    var fareList: ArrayList<PassengerRequestModel>? = null
    var darshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var baseFare2 = 0f
    var fareBuilder: StringBuilder = StringBuilder()
    private var isAssuredSelected: Boolean = false
    private var companyNameData: String? = null

    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    fun setHeaderDetails(company: String?, addressText: String?, boardingPoint: String?) {
        // Each argument is asserted non-null, so a null one throws before any view changes. The
        // header is shown only when all three are non-empty, and it is not hidden again otherwise.
        companyName = company!!
        address = addressText!!
        boardingPointTag = boardingPoint!!
        if (boardingPointTag.isNotEmpty() && address.isNotEmpty() && companyName.isNotEmpty()) {
            dataBinding.headerDetailsLayout.visibility = View.VISIBLE
            dataBinding.headerPlaceholderLayout.visibility = View.GONE
            dataBinding.boardingPointText.text = boardingPointTag
            dataBinding.addressText.text = address
            dataBinding.companyNameText.text = companyName
        }
    }

    override fun onAssuredToggled(checked: Boolean) {
        // Assured details take precedence. Free cancellation is handled only when they are absent,
        // and it is stored as "skipped", hence the negation.
        if (viewModel.getAssuredDetails() != null) {
            isAssuredChecked = checked
            setAssuredChargesChecked2(checked)
        } else if (viewModel.getFreeCancellationDetails() != null) {
            viewModel.setFreeCancellationSkipped(!checked)
            updateInsuranceView()
        }
    }

    override fun setErrorVisible(
        visible: Boolean,
        type: Int,
        errorMsg: String
    ) {
        // Only types 3 and 4 drive the gender error. An empty message keeps the label's previous
        // text.
        if (type == 3 || type == 4) {
            if (visible) {
                dataBinding.genderLayout.visibility = View.VISIBLE
                if (errorMsg.isNotEmpty()){
                    dataBinding.genderLabel.text = errorMsg
                }
            }else{
                dataBinding.genderLayout.visibility = View.GONE
            }
        }
    }

    fun trackEligibility(eventName: String, isSimplPayEligible: Boolean, isTwidPayPointEligible: Boolean) {
        if (isSimplPayEligible) isSimplEligible = true
        if (isTwidPayPointEligible) isCredEnabled = true
        // Send the eligibility event once, after both eligibility results have arrived
        if (eventName.equals("eligibility_call", true) && isSimplEligible && isCredEnabled && !isPrimeInsured) {
            // Setting this flag before tracking makes the event fire once. The two eligibility
            // flags are only ever set to true here, so the results may arrive over separate calls
            // and in either order.
            isPrimeInsured = true
            val params = addBookingParams(hashMapOf())
            params["ola_eligible"] = viewModel.isOlaEligible()
            params["lazypay_eligible"] = viewModel.isLazyPayEligible()
            params["simplPay_eligible"] = isPhonePeInstalled
            params["credpay_eligible"] = viewModel.isCredPayEligible()
            params["twidpay_eligible"] = isTwidPayEligible
            AppPreferences.getInstance().trackEvent(eventName, params)
        }
    }

    override fun onPassengerViewClicked(
        v: View,
        type: String,
        unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>
    ) {
        // Deleting a passenger means billing must be completed again.
        if (type.isSameText("deleteImageView")) {
            isBillingDone = false
        }
    }

    override fun onSelectionChanged(enabled: Boolean) {
        refreshPassengerState(enabled)
    }

    override fun onPassengerDetailsUpdated(
        view: View,
        position: Int,
        type: String,
        passengerDetailsList: ArrayList<ABPassengerDetail>
    ) {
        // When updates are not allowed, nothing changes, including the billing flag.
        if (!viewModel.canUpdatePassengers()) {
            return
        }
        // The sheet and the ID-proof refresh are handled only when the sheet exists. Billing is
        // marked done either way.
        if (passengerBottomSheet != null) {
            passengerBottomSheet!!.dismiss()
            showIdProofEditHeader()
            syncIdProofNumbers()
        }
        isBillingDone = true
    }

    override fun onOfferInfoClicked(offer: ABPassengerOffers?, position: Int) {
        showOfferDialog(offer, position)
    }

    fun showExceptionSheet(response: ABInfoOverlayResponse?) {
        ABExceptionBottomSheetDialogFragment.newInstance(response).show(supportFragmentManager, "MyBottomSheetDialog")
    }

    fun getContext(): Context {
        return this
    }

    override fun onOfferSelected(offer: ABPassengerOffers?, position: Int) {
        if (isSelectionAllowed()) {
            if (getHelper().isWifiOrMobileConnected()) {
                // The position is saved with a leading colon before the same-offer check, so
                // re-tapping the current offer saves it again but changes nothing else.
                getHelper().setPreference("selectedOfferPosition", ":$position")
                if (!selectedOfferIndex.equals(position.toString(), true)) {
                    for (passengerOffer in passengerOffers) {
                        passengerOffer.isOfferSelected = false
                    }
                    // All offers are cleared first so only one stays selected. Indexing throws if
                    // position is outside passengerOffers.
                    passengerOffers[position].isOfferSelected = true
                    offerAdapter?.notifyDataSetChanged()
                    // Stored as a decimal string so it can be compared with position.toString();
                    // an empty string means no offer chosen.
                    selectedOfferIndex = "" + position
                    // The coupon field is locked so the code from the offer cannot be edited.
                    dataBinding.dobBinding.couponField.isEnabled = false
                    dataBinding.dobBinding.couponField.isClickable = false
                    dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                    dataBinding.dobBinding.couponField.setText(offer?.coupon)
                    appliedCouponCode = offer?.coupon
                    val couponCode = offer?.coupon
                    applyCoupon(couponCode, viewModel.getSearchBundle()?.onwardSelectedArray)
                }
            } else {
                val message = getString(R.string.no_internet_connection)
                showAlert(message)
            }
        }
    }

    override fun onButtonClicked(isEnabled: Boolean?, message: String?) {
        // A null isEnabled throws here.
        onExceptionAction(isEnabled!!, message)
    }

    override fun onResumeCheck(resume: Boolean) {
        if(resume) {
            getHelper().loggedInPassenger = true
            prefillContactDetails()
            refreshCurrentUser()
            AsyncTaskRunner(this, getContext(), bookingTag).execute()
            val paymentOps = PaymentSDKUtil
            if (paymentOps.isPaymentSdkEnabled() && getHelper().psdkAbhicash == true) {
                viewModel.updatePaymentSdkAbhiCash(
                    fareAmount2,
                    baseFare2,
                    isAbhiCashSelected,
                    appliedCouponCode,
                    fareDiscount
                )
            }
            // With the payment SDK enabled, prime info and payment state are not rebuilt here.
            // Prime is only auto-selected when it is not already selected.
            if (!paymentOps.isPaymentSdkEnabled()){
                updatePrimeInfo()
                initPaymentState()
                if (!isPrimeSelected)
                    isPrimeSelected = viewModel.shouldSelectPrime(fareAmount2)

            }
            // A non-empty tripKey is applied as a coupon on resume. Offers with a null or blank
            // coupon are never marked; the others are compared ignoring case. The coupon field is
            // then locked to that code.
            if(!tripKey.equals("",true)){
                val couponCode = tripKey
                applyCoupon(couponCode, viewModel.getSearchBundle()?.onwardSelectedArray)
                // Mark the offer whose coupon matches the applied code
                for(i in passengerOffers.indices){
                    if(passengerOffers[i].coupon!=null&&passengerOffers[i].coupon.trim { it <= ' ' }.isNotEmpty()) {
                        passengerOffers[i].isOfferSelected = passengerOffers[i].coupon.equals(tripKey,true)
                    }else{
                        passengerOffers[i].isOfferSelected = false
                    }
                }
                dataBinding.dobBinding.couponField.isEnabled = false
                dataBinding.dobBinding.couponField.isClickable = false
                dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                dataBinding.dobBinding.couponField.setText(tripKey)
                updateOffers()
            }
            // Prime members drop insurance and hide the fee card. Otherwise a pending free
            // cancellation turns into a prime account. A pending assured login is cleared before
            // it is applied, so it runs once, and the early return skips the steps below.
            if(getHelper().isPrimeMember) {
                isInsuranceSelected = false
                dataBinding.feeCard.visibility = View.GONE
                Toast.makeText(this,getString(R.string.already_prime_user),Toast.LENGTH_LONG).show()
                if(isFreeCancellationSelected||assuredLoginPending) {
                    dataBinding.removeCard.visibility = View.GONE
                }
            }else if(isFreeCancellationSelected) {
                applyPrimeAccount()
            }else if (assuredLoginPending) {
                assuredLoginPending = false
                applyFreeCancellation()
                return
            }
            // The flag is cleared before the simulated tap so the close action runs once. The
            // return skips clearReturnJourneySelection.
            if(isAssuredSelected) {
                isAssuredSelected = false
                dataBinding.closeIcon.performClick()
                return
            }
            clearReturnJourneySelection()
        }else{
            // When resume is false, login is asked for only when there is no user and baseFare is
            // set.
            if(getHelper().user==null&&baseFare){
                showLoginRequired()
            }
        }
    }

    override fun onRefreshSeatLayout() {
        val newSeatSelection = AppPreferences.getInstance().isNewSeatSelection()
        val targetClass = if (newSeatSelection) BoardingDroppingSeatSelectionActivity::class.java
        else ABBoardingDroppingSeatSelectionFragment::class.java
        val intent = Intent(getContext(), targetClass)
        intent.putExtra("refreshLayout", true)
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is brought
        // forward and given this intent, and screens above it are cleared. This screen then
        // finishes.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == primeRequestCode) {
            if (data != null) {
                if (data.getStringExtra("key") == "selected" && !viewModel.isPrimeAdded() && AppPreferences.getInstance().getInauguralOfferPart(3) != null) {
                    if (AppPreferences.getInstance().getInauguralOfferPart(3).isNotEmpty()) {
                        fareAmount = getHelper().getInauguralOfferPart(3).toDouble()
                        if (viewModel.getSearchData() != null) {
                            val searchData = viewModel.getSearchData()
                            searchData!!.setPrime_account_amount(fareAmount.toString())
                        }
                        viewModel.updatePrimeFare(returnFareAmount, fareDiscount, fareAmount)
                        dataBinding.primeCheckImage.setImageDrawable(ContextCompat.getDrawable(this, 2131232296))
                        viewModel.setPrimeSelected(true)
                        clearFreeCancellation()
                    }
                }
                // This runs for every non-null prime result, including one that was not
                // "selected".
                updateSelectionState()
            }
        } else if (requestCode == 1001) {
            // The current coupon is saved before the result is read, even when data is null.
            getHelper().setPreference("offerCouponText", appliedCouponCode)
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // The cast throws ClassCastException if "user" holds another type. If there
                    // are no extras, user keeps its earlier value, and that value is still stored
                    // in the helper below.
                    user = extras.get("user") as User?
                    if (extras.getString("offerCouponText") != null) {
                        // A coupon returned from login replaces the one applied before.
                        appliedCouponCode = extras.getString("offerCouponText")
                    }
                    if (extras.getString("offerCouponText") != null) {
                        val couponCode = extras.getString("offerCouponText")
                        applyCoupon(couponCode, viewModel.getSearchBundle()?.onwardSelectedArray)
                        // Mark the offer whose coupon matches the applied code
                        for (i in passengerOffers.indices) {
                            if (passengerOffers[i].coupon != null && passengerOffers[i].coupon.trim { it <= ' ' }.isNotEmpty()) {
                                passengerOffers[i].isOfferSelected = passengerOffers[i].coupon.equals(couponCode, true)
                            } else {
                                passengerOffers[i].isOfferSelected = false
                            }
                        }
                        dataBinding.dobBinding.couponField.isEnabled = false
                        dataBinding.dobBinding.couponField.isClickable = false
                        dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                        dataBinding.dobBinding.couponField.setText(couponCode)
                        updateOffers()
                    }
                }
                // This repeats the resume steps after login. Unlike onResumeCheck, applying a
                // pending assured login does not return early.
                getHelper().user = user
                getHelper().loggedInPassenger = true
                prefillContactDetails()
                refreshCurrentUser()
                updatePrimeInfo()
                initPaymentState()
                AsyncTaskRunner(this, getContext(), bookingTag).execute()
                if (getHelper().isPrimeMember) {
                    isInsuranceSelected = false
                    dataBinding.feeCard.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.already_prime_user), Toast.LENGTH_LONG).show()
                    if (isFreeCancellationSelected || assuredLoginPending) {
                        dataBinding.removeCard.visibility = View.GONE
                    }
                } else if (isFreeCancellationSelected) {
                    applyPrimeAccount()
                } else if (assuredLoginPending) {
                    assuredLoginPending = false
                    applyFreeCancellation()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While blocked, back press does nothing. An open end drawer is closed first; only a later
        // press leaves the screen.
        if (!isBackPressBlocked) {
            if (dataBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                dataBinding.drawerLayout.closeDrawer(GravityCompat.END)
            } else {
                // The seat stays blocked only when keepSeatBlocked is set.
                if (!keepSeatBlocked) {
                    viewModel.setSeatBlocked(false)
                }
                isBackPressedByUser = true
                val intent = Intent()
                intent.putExtra("fromPassengeerScreen", "fromPassengeerScreen")
                // Result code 301 with this extra tells the caller the user came back from this
                // screen.
                setResult(301, intent)
                finish()
            }
        }
    }
}
