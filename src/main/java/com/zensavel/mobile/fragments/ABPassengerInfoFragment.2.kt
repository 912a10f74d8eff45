package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

/**
 * After any change to insuranceAmount2, fareDiscount or fareAmount, the total is recomputed
 * through viewModel.V4 with all three.
 */
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter,
    HireBusListener, HireBusCallback, HireBusListener2, ABExceptionBottomSheetDialogFragment.ButtonClickListener,
    OffersAdapter.OfferClickListener {

    // Strips the "|[" and "]" markers, splits on commas and trims every seat entry
    private fun splitSeatDetails(singleSeatDetailList: String): MutableList<String> {
        // The regex removes each "|[" and each "]", so "A1, |[M]" becomes "A1, M".
        val cleanedContent = singleSeatDetailList.replace("\\|\\[|\\]".toRegex(), "")
        // dropLastWhile discards trailing empty entries, so "A1," yields just ["A1"]. Trimming
        // drops control characters as well as spaces.
        return cleanedContent.split(",").dropLastWhile { it.isEmpty() }.map { it.trim { it <= ' ' } }
            .toMutableList()
    }

    private fun onPrimaryActionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.dataBinding.x0.performClick()
    }

    private fun onSecondaryActionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.dataBinding.x0.performClick()
    }

    private fun onFreeCancellationInfoClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.a0("Free_Cancellation_Pg_Viewed", "")
        val intent = Intent(fragment, ABPrivacyPolicyFragment::class.java)
        // A non-empty terms link takes priority; otherwise, the booking tag is passed.
        if (fragment.viewModel.N0() != null && fragment.viewModel.N0()!!.termsLink != null && fragment.viewModel.N0()!!.termsLink!!.isNotEmpty()) {
            intent.putExtra("termsLink", fragment.viewModel.N0()!!.termsLink)
        } else {
            intent.putExtra("TAG", fragment.bookingTag)
        }
        fragment.startActivity(intent)
    }

    private fun onTermsClick(fragment: ABPassengerInfoFragment, view: View) {
        // Offline, an alert is shown instead of opening the terms.
        if (fragment.helper.isWifiOrMobileConnected) {
            val termsIntent = Intent(fragment, ABTermsFragment::class.java)
            termsIntent.putExtra("isFromBus", true)
            fragment.startActivity(termsIntent)
        } else {
            fragment.showAlert(fragment.getString(R.string.no_internet_connection))
        }
    }

    private fun onExpandSummaryClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.J4(true)
        fragment.dataBinding.b1.setVisibility(View.GONE)
        fragment.dataBinding.a1.setVisibility(View.VISIBLE)
    }

    private fun loadLoggedInUser(): Unit {
        // A null helper user leaves any existing user unchanged.
        if (helper.user != null) {
            user = helper.user
        }
    }

    private fun onFastFilmzClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.X3(true)
        // Offline, the screen opens with no extra. Online, fastFilmz is attached only when its
        // popup_img is non-empty.
        if (!fragment.helper.isWifiOrMobileConnected) {
            fragment.startActivity(Intent(fragment, ABFastFilmzFragment::class.java))
        } else {
            val milimIntent = Intent(fragment, ABFastFilmzFragment::class.java)
            if (fragment.fastFilmz != null && fragment.fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                    fragment.fastFilmz!!.popup_img
                )
            ) {
                milimIntent.putExtra("fastfilmz", fragment.fastFilmz)
            }
            fragment.startActivity(milimIntent)
        }
    }

    private fun onSeatSelectionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.openSeatSelection()
    }

    private fun onPaymentButtonClick(fragment: ABPassengerInfoFragment, view: View) {
        val values = HashMap<String, Any>()
        // The event records the button's enabled state and card colour before validation runs, so
        // it is sent even when the form fails.
        values["is_clickable"] = fragment.dataBinding.r1.isEnabled
        values["color_state"] = if (fragment.dataBinding.a.cardBackgroundColor
                .defaultColor == ContextCompat.getColor(
                fragment,
                R.color.status_color_new
            )
        ) "enabled" else "disabled"
        values["payment_page_type"] = PaymentSDKUtil.getPaymentPageType()
        val currentTimeStamp = AppPreferences.getInstance().currentTimeStamp()
        values["timestamp"] = currentTimeStamp
        AppPreferences.getInstance().trackEvent("ptp_onclick", values)
        fragment.validatePassengerForm(true)
    }

    private fun removeAssuredCancellation() {
        viewModel.M3(0.0)
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setAssuredCancellationAmount(viewModel.o0().toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyFreeCancellation() {
        // When login is required and nobody is logged in, the flag is set and the login sheet is
        // shown, and nothing else changes.
        if (viewModel.N0() != null && viewModel.N0()!!.isLoginRequired != null && viewModel.N0()!!.isLoginRequired.equals(
                "1",
                ignoreCase = true
            ) && helper.user == null
        ) {
            isApplyingFreeCancellation = true
            showLoginSheet()
            return
        }
        dataBinding.D0.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_checkbox_light_red_checked
            )
        )
        viewModel.s4(true)
        // Free cancellation and the prime account are exclusive, so applying one clears the other.
        clearPrimeAccount()
        updateCancellationFare()
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setFreeCancellationAmount(viewModel.O0().toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyPrimeAccount() {
        dataBinding.A1.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_selected_blue_bg
            )
        )
        viewModel.y4(true)
        updateInsuranceView()
        if (helper.getInauguralOffer() != null && AppPreferences.getInstance().getInauguralOfferPart(3) != null && !TextUtils.isEmpty(
                helper.getInauguralOfferPart(3)
            )
        ) {
            // The inaugural offer string replaces the prime amount; text that is not a number
            // throws NumberFormatException here.
            fareAmount = helper.getInauguralOfferPart(3).toDouble()
        }
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setPrime_account_amount(fareAmount.toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun updateAssuredCancellation() {
        refreshPassengerList()
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setAssuredCancellationAmount(viewModel.o0().toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun clearPrimeAccount() {
        dataBinding.A1.setImageDrawable(
            ContextCompat.getDrawable(
                this, 2131231960
            )
        )
        viewModel.y4(false)
        // Resetting fareAmount before 189 makes the recorded prime amount "0.0".
        fareAmount = 0.0
        updateInsuranceView()
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setPrime_account_amount(fareAmount.toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun clearFreeCancellation() {
        dataBinding.D0.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_checkbox_grey_unchecked
            )
        )
        viewModel.s4(false)
        viewModel.c4(0.0)
        if (viewModel.L1() != null) {
            viewModel.L1()!!.setFreeCancellationAmount(viewModel.O0().toString() + "")
        }
        viewModel.V4(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyCoupon(couponCode: String, selectedSeatNumbers: ArrayList<String>?) {
        if (validateEmailInput() && isFormValid()) {
            if (helper.isWifiOrMobileConnected()) {
                val request = buildCouponRequest()
                helper.recordTimeEvent("abCouponRequest", request.getAmount())
                helper.recordTimeEvent(BaseActivity.API_NAME_KEY, "validateCoupon")
                showProgressDialog()
                request.setCouponCode(couponCode)
                // Only the first entry of each seat detail is sent, joined by commas; a null list
                // sends an empty string.
                request.setSeatNos(selectedSeatNumbers?.joinToString(",") { splitSeatDetails(it)[0] } ?: "")
                request.setSeatCount(selectedSeatNumbers?.size.toString() + "")
                // The request was built at 211 from the previously applied code; the new code is
                // set on it at 215 and only then remembered here.
                appliedCouponCode = couponCode
                viewModel.c5(request)
            } else {
                showAlert(this@ABPassengerInfoFragment.getString(R.string.no_internet_connection))
            }
        }
    }

    private fun displayFareRange(range: Pair<Double, Double>) {
        minFare = range.first.toFloat()
        dataBinding.r2.text = getString(
            R.string.rupee_string_with_value, String.format("%.0f", range.second.toFloat())
        )
        viewModel.Z3(range.second)
        updateDiscountText()
    }

    private fun displayFreeCancellationFare(range: Pair<Double, Double>) {
        discountedFareMinimum = 0f
        discountedFareMaximum = 0f
        // A minimum of zero or less hides the struck-through fare and stores 0.0 in the view
        // model.
        if (range.first > 0) {
            discountedFareMinimum = range.first.toFloat()
            discountedFareMaximum = range.second.toFloat()
            if (discountedFareMinimum == minFare) {
                dataBinding.e2.visibility = View.GONE
            } else {
                dataBinding.e2.visibility = View.VISIBLE
            }
            // This assignment replaces any other paint flags on the view.
            dataBinding.e2.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            dataBinding.e2.text = getString(
                R.string.rupee_string_with_value, String.format("%.0f", range.second.toFloat())
            )
            viewModel.a4(range.second)
        } else {
            dataBinding.e2.visibility = View.GONE
            viewModel.a4(0.0)
        }
    }

    private fun refreshFareRange() {
        // A discounted minimum of zero or less means there is no discounted fare, so the base fare
        // and discount amount are used instead.
        var minimumFare = discountedFareMinimum
        var maximumFare = discountedFareMaximum
        if (minimumFare <= 0f) {
            minimumFare = baseFare
            maximumFare = discountAmount
        }

        // The wallet amount is taken off both fares when it is applied
        val displayedMinimum: Float
        val displayedMaximum: Float
        if (viewModel.W2() && viewModel.X2() > 0f) {
            // Example: baseFare 500, discountAmount 600, wallet 150 gives 350 and 450; a wallet of
            // 700 clamps both to 0. The discounted fares are not reduced by the wallet.
            displayedMinimum = (baseFare - viewModel.X2()).coerceAtLeast(0f)
            displayedMaximum = (discountAmount - viewModel.X2()).coerceAtLeast(0f)
        } else {
            displayedMinimum = baseFare
            displayedMaximum = discountAmount
        }

        displayFareRange(Pair(displayedMinimum.toDouble(), displayedMaximum.toDouble()))
        // Must run after displayFareRange, which sets minFare; the strike-through is hidden when
        // its minimum equals that value.
        displayFreeCancellationFare(Pair(minimumFare.toDouble(), maximumFare.toDouble()))
    }

    private fun refreshPassengerState(isStartUp: Boolean) {
        if (isStartUp) {
            setTravellerButtonState(false)
        } else if (passengerAdapter2 != null && passengerAdapter2!!.validateAndSave(true)) {
            setTravellerButtonState(false)
        } else {
            setTravellerButtonState(true)
        }
    }

    private fun onOperatorDiscountToggle(fragment: ABPassengerInfoFragment, view: View) {
        if (fragment.viewModel.h1()) {
            fragment.viewModel.p4(false)
            fragment.dataBinding.a0.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment, 2131231720
                )
            )
            // Turning the discount off always zeroes it before recomputing.
            fragment.fareDiscount = 0.0
            fragment.viewModel.V4(
                fragment.insuranceAmount2, fragment.fareDiscount, fragment.fareAmount
            )
        } else {
            fragment.viewModel.p4(true)
            fragment.dataBinding.a0.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment, R.drawable.ic_green_container
                )
            )
            // When there is no fastFilmz amount, fareDiscount keeps its old value and the total is
            // not recomputed.
            if (fragment.fastFilmz != null && fragment.fastFilmz!!.amount != null) {
                fragment.fareDiscount = fragment.fastFilmz!!.amount!!.toDouble()
                fragment.viewModel.V4(
                    fragment.insuranceAmount2, fragment.fareDiscount, fragment.fareAmount
                )
            }
        }
    }

    private fun buildCouponRequest(): ABRequest {
        return viewModel.t1(appliedCouponCode)
    }

    private fun resolveOnwardSingleLady(): String? {
        // For a return journey, both onward and return values must be non-empty, and the onward
        // value is returned. Any other source needs only a non-empty onward value. A null source
        // gives null.
        if (helper.getSourceOfSelection() != null && helper.sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) && viewModel.L1() != null && viewModel.L1()!!.onwardSingleLadyVisible != null && viewModel.L1()!!.onwardSingleLadyVisible.length != 0 && viewModel.m2() != null && viewModel.m2()!!.returnSingleLadyVisible != null && viewModel.m2()!!.returnSingleLadyVisible.length != 0
        ) {
            return viewModel.L1()!!.onwardSingleLadyVisible
        }
        return if (helper.getSourceOfSelection() != null && !helper.sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) && viewModel.L1() != null && viewModel.L1()!!.onwardSingleLadyVisible != null && viewModel.L1()!!.onwardSingleLadyVisible.length != 0
        ) {
            viewModel.L1()!!.onwardSingleLadyVisible
        } else null
    }

    private fun updatePassengerDetail(position: Int, details: ABPassengerDetail) {
        helper.recordTimeEvent("updatePassengerDetailsList", position.toString() + "")
        helper.recordTimeEvent("abPassengerDetail", details.getFullname())
        if (passengerAdapter2 != null) {
            // Marked as an initial bind before replacing the item, so the rebind at 343 sees that
            // state.
            passengerAdapter2!!.setInitialBind(true)
            passengerAdapter2!!.getPassengerDetails().set(position, details)
            passengerAdapter2!!.notifyItemChanged(position)
        }
    }

    private fun buildSavingsSummary(): String {
        val savingsList: MutableList<String?> = ArrayList()
        if (passengerOffers != null && passengerOffers!!.size > 0) {
            savingsList.add("other_coupons")
        }
        // Non-numeric discount text throws NumberFormatException.
        val inputFareDiscount = if (viewModel.S1() != null && viewModel.S1().length != 0) viewModel.S1()
            .toString().toFloat() else 0f
        if (inputFareDiscount > 0) {
            savingsList.add("operator_discount")
        }
        if (viewModel.X2() > 0) {
            savingsList.add("wallet")
        }
        // Example: offers present and a wallet above zero give "other_coupons, wallet"; with
        // nothing applied, the result is "no_savings".
        var savingItems = savingsList.joinToString(", ")
        if (savingsList.size == 0) {
            savingItems = "no_savings"
        }
        helper.recordTimeEvent("commaSeparatedString", savingItems)
        return savingItems
    }

    private fun validateEmailInput(): Boolean {
        // Empty text and an invalid address each set an error and take focus. Any exception is
        // printed, and the method returns true.
        try {
            if (dataBinding.S.getText().toString().equals("", ignoreCase = true)) {
                dataBinding.S.error = getString(R.string.email_validation)
                dataBinding.S.requestFocus()
                return false
            } else if (!helper.isValidEmail(dataBinding.S.getText().toString())) {
                dataBinding.S.error = getString(R.string.validemail_validation)
                dataBinding.S.requestFocus()
                return false
            } else {
                dataBinding.S.setError(null)
                dataBinding.S.clearFocus()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * The last coupon code sent for validation; it is used to build the next coupon request.
     */
    private var appliedCouponCode: String? = null
    private var isApplyingFreeCancellation: Boolean = false
    private var loginResponse: ABLoginResponse? = null
    private var fastFilmz: ABFastFilmz? = null
    private var isFormPending: Boolean = false
    /**
     * Prime account amount; it is 0.0 when the prime account is cleared.
     */
    private var fareAmount: Double = 0.0
    private var user: User? = null
    private var contactInfo: String? = null
    private var selectedFacility: String? = null
    private var baseFare: Float = 0.0f
    private var discountAmount: Float = 0.0f
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    private var insuranceAmount: Float = 0.0f
    private var isLoading: Boolean = false
    private var onwardConvenienceFee: Float = 0.0f
    private var offerDiscountValue: Float = 0.0f
    private var arrowImage: ImageView? = null
    private var isEditingTraveller: Boolean = false
    private var anticipatedAmountWithDiscount: Float = 0.0f
    private var maxAssuredCancellationAmount: Float = 0.0f
    private var listView: ListView? = null
    private var ticketCost: String? = null
    private var passengerAdapter2: PassengerAdapter? = null
    private var operatorsName: String? = null
    private var txCurrency: String? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    /**
     * The last displayed minimum fare, compared against the discounted minimum.
     */
    private var minFare: Float = 0.0f
    /**
     * Zero means no discounted fare is available.
     */
    private var discountedFareMinimum: Float = 0.0f
    private var isPassengerEdited: Boolean = false
    private var discountedFareMaximum: Float = 0.0f
    private var messageBuilder: StringBuilder? = null
    /**
     * Operator discount, taken from fastFilmz when turned on and 0.0 when turned off.
     */
    private var fareDiscount: Double = 0.0
    private var insuranceAmount2: Float = 0.0f
    private var selectionStates: BooleanArray = BooleanArray(0)
    private var insurance_type: String? = ""
    private var operatorsPickup: String? = ""
    private var passengerOffers: ArrayList<ABPassengerOffers>? = null
    private var maxPassengers: Int = 0
    private val bookingTag: String
}
