package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.orm.SugarRecord
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import java.util.ArrayList
import java.util.HashMap

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var insuranceSelected = false
    private var passengerAdapter2: PassengerAdapter? = null
    private var alreadySelectedCount = 0
    private var passengerOffers: ArrayList<ABPassengerOffers>? = null
    private var pgWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var fastFilmz: ABFastFilmz? = null
    private var isTermsAccepted = false
    private var discountAmount = 0f
    private var couponDiscount = 0f
    private var isFirstLoad = false
    private var fareDiscount = 0.0
    private var fareAmount = 0.0
    private var fareBuilder = StringBuilder()
    private var addonSelected = false
    private var alertDialog2: AlertDialog? = null
    private var insuranceAmount = 0f
    private var insuranceAmount2 = 0f
    private var isLoading = false
    private var isUpdatePending = false
    private var isAssuredSelected = false
    private var isPhonePeInstalled = false
    private var isDrawerOpen = false
    private var isSimplEnabled = false
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var statusMessage: String? = null
    private val idProofNumbers = ArrayList<String>()
    private var resumePending = false
    /**
     * Rebuilds idProofNumbers from passengers that have an idProofTTD. It then gives each adapter
     * row a new TTDIdProofType built from the same position, so the rows do not share the view
     * model's objects.
     */
    private fun syncIdProofNumbers() {
        idProofNumbers.clear()
        for (i in viewModel.passengerDetails().indices) {
            val passDetail = viewModel.passengerDetails().get(i)
            if (passDetail.idProofTTD != null) {
                idProofNumbers.add((passDetail.idProofTTD.idProofNo))
            }
        }
        // index walks the adapter rows in step with viewModel.passengerDetails() and
        // idProofNumbers. Each row assumes the passenger at the same position has an idProofTTD.
        var index = 0
        passengerAdapter2?.passengerDetails?.forEach { _ ->
            val ttdIdProofType = TTDIdProofType(
                viewModel.passengerDetails().get(index).idProofTTD.categoryCode,
                viewModel.passengerDetails().get(index).idProofTTD.categoryValue,
                viewModel.passengerDetails().get(index).idProofTTD.regex
            )
            ttdIdProofType.idProofNo = (idProofNumbers.get(index))
            passengerAdapter2?.passengerDetails!!.get(index).idProofTTD = (ttdIdProofType)
            index++
        }
        // Only as many rows as there are selected seats are refreshed.
        passengerAdapter2?.notifyItemRangeChanged(0, viewModel.selectedSeats().size)
    }

    private var autoSelectPending = false
    private var passengerListView: ListView? = null
    private var addonContainer: LinearLayout? = null
    /**
     * The checkbox image and insuranceAmount2 follow insuranceSelected. The first entry's per-seat
     * amount is multiplied by the seat count, e.g. 15 x 3 seats = 45.0. Unchecking sets the amount
     * to 0, so the fare update drops insurance.
     */
    private fun updateInsuranceCheckbox() {
        if (insuranceSelected) {
            binding.insuranceCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_light_red_checked
                )
            )
            if (viewModel.insuranceDetails().size > 0) {
                insuranceAmount2 =
                    viewModel.insuranceDetails().get(0).amount.toFloat() * viewModel.selectedSeats().size
            }
        } else {
            binding.insuranceCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_grey_unchecked
                )
            )
            insuranceAmount2 = 0f
        }
        // searchData stores the amount as text, e.g. "45.0" from Float.toString.
        if (viewModel.searchData() != null) {
            viewModel.searchData()!!
                .setInsuranceAmount(insuranceAmount2.toString())
        }
        // The prime-insurance flag is copied only when the first insurance entry carries one.
        if (viewModel.insuranceDetails().size > 0 && viewModel.insuranceDetails()
                .get(0).isPrimeInsurance != null
        ) {
            viewModel.searchData()!!
                .setIsPrimeInsurance(viewModel.insuranceDetails().get(0).isPrimeInsurance)
        }
        // The fare is recomputed on every call, including deselection with an amount of 0.
        viewModel.updateInsuranceFare(
            insuranceAmount2,
            fareDiscount,
            fareAmount
        )
    }

    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private val alternateRouteCrossSellFlag
        get() = if (intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null
    /**
     * A missing package is reported as false instead of propagating NameNotFoundException.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Mandatory insurance swaps the checkbox for the "included" layout. In both modes the title
     * and subtitle come from the first entry, and existing text is kept when a field is null.
     * Nothing changes when there are no insurance details.
     */
    private fun updateInsuranceView() {
        if (viewModel.insuranceDetails().size > 0) {
            if (viewModel.isInsuranceMandatory()) {
                binding.insuranceCheckboxLayout.visibility = View.GONE
                binding.insuranceCheckbox.visibility = View.GONE
                binding.insuranceIncludedLayout.visibility = View.VISIBLE
                binding.insuranceIncludedIcon.visibility = View.VISIBLE
                if (viewModel.insuranceDetails()
                        .get(0).text != null
                ) {
                    binding.insuranceTitle.text =
                        viewModel.insuranceDetails().get(0).text
                }
                if (viewModel.insuranceDetails()
                        .get(0).subText != null
                ) {
                    binding.insuranceSubtitle.text =
                        viewModel.insuranceDetails().get(0).subText
                }
            } else {
                binding.insuranceCheckboxLayout.visibility = View.VISIBLE
                binding.insuranceCheckbox.visibility = View.VISIBLE
                binding.insuranceIncludedLayout.visibility = View.GONE
                binding.insuranceIncludedIcon.visibility = View.GONE
                if (viewModel.insuranceDetails()
                        .get(0).text != null
                ) {
                    binding.insuranceTitle.text =
                        viewModel.insuranceDetails().get(0).text
                }
                if (viewModel.insuranceDetails()
                        .get(0).subText != null
                ) {
                    binding.insuranceSubtitle.text =
                        viewModel.insuranceDetails().get(0).subText
                }
            }
        }
    }

    /**
     * Only the first entry of enabledPGList decides. A null list, an empty list or an empty first
     * code gives false. If reading payment types from SugarRecord fails, that counts as no types,
     * so the result is false.
     */
    private fun isPaymentGatewayEnabled(enabledPGList: ArrayList<String>?): Boolean {
        if (enabledPGList == null || enabledPGList.size <= 0 || enabledPGList[0].length <= 0) return false
        var allPG: MutableList<ABPaymentCardType?>?
        try {
            allPG = SugarRecord.listAll<ABPaymentCardType?>(ABPaymentCardType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            allPG = null
        }

        if (allPG != null && allPG.size > 0) {
            val type: ABPaymentCardType? = ABKUtil.findPaymentCardByMode(
                allPG,
                enabledPGList[0]
            )
            // Gateway codes are compared ignoring case. Codes listed here are enabled only while
            // their matching flag or view model check is true. Any other known code is enabled. A
            // code with no matching ABPaymentCardType gives false.
            return if (type != null) {
                if (type.citi_PG_Code.equals("phonepe", ignoreCase = true)) {
                    return isPhonePeInstalled
                } else if (type.citi_PG_Code.equals("tez", ignoreCase = true)) {
                    return isDrawerOpen
                } else if (type.citi_PG_Code.equals("SIMPL", ignoreCase = true)) {
                    return isSimplEnabled
                } else if (type.citi_PG_Code.equals("ctrsesaypay", ignoreCase = true)) {
                    return viewModel.isEasyPayEnabled()
                } else if (type.citi_PG_Code.equals("olapostpaid", ignoreCase = true)) {
                    return viewModel.isOlaPostpaidEnabled()
                } else if (type.citi_PG_Code.equals("twidpay", ignoreCase = true)) {
                    return resumePending
                } else if (type.citi_PG_Code.equals("CRED", ignoreCase = true)) {
                    return viewModel.isCredEnabled()
                } else true
            } else {
                false
            }
        }
        return false
    }

    private fun showIdProofEditHeader() {
        binding.idProofHeaderText.setText(R.string.edit_id_proof_for_tirupati_darshan)
        binding.idProofHeaderIcon.setImageDrawable(
            this.getDrawable(2131232268)
        )
    }

    /**
     * The login source and trigger are stored before the sheet is shown. Any failure is logged and
     * swallowed, leaving the page as it was.
     */
    private fun showLoginSheet() {
        try {
            appPreferences().setLoginSource("passenger_page")
            appPreferences().setLoginTrigger("auto_expose")
            val bottomSheetLoginFragment = ABBottomSheetLoginFragment()
            bottomSheetLoginFragment.show(supportFragmentManager, "Login")
            bottomSheetLoginFragment.setLoginCallback { }
            val parm = HashMap<String, Any>()
            AppPreferences.getInstance().trackEvent("login_sheet_exp", parm)
        } catch (e: Exception) {
            run { e.printStackTrace() }
        }
    }

    /**
     * When isEnable is "1", the section is shown and enabled. When it is "0", the section is
     * hidden and disabled. Any other value, or no partner info, leaves both unchanged. The
     * visibility event is tracked on every path; the enabled path tracks it and then returns
     * early.
     */
    private fun updateAssuredSection() {
        if (viewModel.assuredPartnerInfo() != null &&
            viewModel.assuredPartnerInfo()!!.isEnable != null && viewModel.assuredPartnerInfo()!!.isEnable == "1"
        ) {
            binding.assuredLayout.visibility = View.VISIBLE
            viewModel.setAssuredEnabled(true)
            if (viewModel.assuredPartnerInfo()!!.amount != null && viewModel.assuredPartnerInfo()!!.amount.length > 0) {
                calculateAssuredFare()
                binding.assuredFareText.text = viewModel.assuredFare().toString()
                viewModel.assuredPartnerInfo()!!
                    .setCalculatedFare(viewModel.assuredFare().toString())
            }
            // Once the subtitle list is non-empty, it must hold at least two entries.
            if (viewModel.assuredPartnerInfo()!!.assuredSubTitles != null && !viewModel.assuredPartnerInfo()!!
                    .assuredSubTitles.isEmpty()
            ) {
                binding.assuredFirstSubtitle.text =
                    "• " + viewModel.assuredPartnerInfo()!!.assuredSubTitles[0]
                binding.assuredSecondSubtitle.text =
                    "• " + viewModel.assuredPartnerInfo()!!.assuredSubTitles[1]
            }
            // autoSelectPending must be set before performClick: the click handler then skips the
            // addon_click event and clears the flag, so an automatic selection is not tracked as a
            // user tap.
            if (viewModel.assuredPartnerInfo()!!.autoSelect != null && viewModel.assuredPartnerInfo()!!.autoSelect == "1") {
                autoSelectPending = true
                binding.assuredAddButton.performClick()
            }
            binding.assuredInfoButton.setOnClickListener { v: View? -> showAssuredDetails() }
            if (viewModel.assuredPartnerInfo()!!.text != null && viewModel.assuredPartnerInfo()!!.text.length > 0) {
                binding.assuredTitle.text =
                    (viewModel.assuredPartnerInfo()?.text + " ")
            }
            viewModel.trackEvent("passenger_assured_visibility", "")
            return
        } else if (viewModel.assuredPartnerInfo() != null &&
            viewModel.assuredPartnerInfo()!!.isEnable != null && viewModel.assuredPartnerInfo()!!.isEnable == "0"
        ) {
            binding.assuredLayout.visibility = View.GONE
            viewModel.setAssuredEnabled(false)
        }
        viewModel.trackEvent("passenger_assured_visibility", "")
    }

    /**
     * Recounted from zero on each call. A passenger counts only when name, age and gender are all
     * non-empty.
     */
    private fun countCompletePassengers() {
        alreadySelectedCount = 0
        for (detail in viewModel.passengerDetails()) {
            if (detail.fullname != null && !TextUtils.isEmpty(
                    detail.fullname
                ) && detail.age != null && !TextUtils.isEmpty(
                    detail.age
                ) && detail.gender != null && !TextUtils.isEmpty(
                    detail.gender
                )
            ) {
                alreadySelectedCount++
            }
        }
    }

    /**
     * The check on isFinishing avoids showing a dialog on an activity that is closing. The OK
     * label sits on the negative button and opens the login sheet; Cancel only dismisses.
     */
    private fun showLoginDialog(message: String) {
        if (!isFinishing) {
            alertDialog2 = AlertDialog.Builder(this).create()
            alertDialog2?.setMessage(getString(R.string.login_signup_message))
            alertDialog2?.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, which ->
                showLoginSheet()
                dialog.dismiss()
            }
            alertDialog2?.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_cancel)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog2?.setCanceledOnTouchOutside(false)
            alertDialog2?.show()
        }
    }

    /**
     * The answer arrives in a callback, so isPhonePeInstalled keeps its previous value until the
     * callback runs. If the SDK has not been initialised, PhonePeInitException is thrown and the
     * flag is forced to false.
     */
    private fun checkPhonePeUpiRegistration() {
        try {
            PhonePe.isUPIAccountRegistered() { isRegistered -> run { isPhonePeInstalled = isRegistered } }
        } catch (e: PhonePeInitException) {
            e.printStackTrace()
            isPhonePeInstalled = false
        }
    }

    /**
     * Tapping again after the addon is selected shows the benefits instead of selecting it again.
     * If login is required and no user is logged in, the tap records isAssuredSelected and opens
     * the login sheet without selecting.
     */
    private fun setupAssuredClickListener() {
        binding.assuredAddButton.setOnClickListener{ view: View? ->
            run {
                if (addonSelected && viewModel.assuredPartnerInfo() != null && viewModel
                        .assuredPartnerInfo()?.benefits != null
                ) {
                    val benefits = viewModel.assuredPartnerInfo()!!
                        .benefits
                    showAssuredBenefits(benefits, true)
                } else {
                    if (viewModel.assuredPartnerInfo() != null && viewModel
                            .assuredPartnerInfo()!!.isLoginRequired != null && viewModel
                            .assuredPartnerInfo()!!.isLoginRequired.equals("1", ignoreCase = true) && appPreferences()
                            .loggedInUser() == null
                    ) {
                        isAssuredSelected = true
                        showLoginSheet()
                        return@setOnClickListener
                    }
                    addonSelected = true
                    selectAssured(true)
                    if (!autoSelectPending) {
                        viewModel.trackEvent("addon_click", null)
                    } else {
                        autoSelectPending = false
                    }
                }
            }
        }
    }

    private fun resetFormErrors() {
        binding.emailEditText.error = null
        binding.emailEditText.clearFocus()
        binding.mobileEditText.error = null
        binding.mobileEditText.clearFocus()
        binding.nameEditText.error = null
        binding.nameEditText.clearFocus()
        // Passenger rows are refreshed only when concessionDetails().second is "0".
        if (concessionDetails().second == "0") {
            passengerAdapter2?.notifyItemRangeChanged(0, viewModel.selectedSeats().size)
        }
        binding.errorText.visibility = View.GONE
        setErrorViewsVisibility(View.GONE)
        binding.errorLayout.visibility = View.GONE
    }

    // Scrolls the form so the focused contact field stays in view.
    private fun onContactFieldFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Scrolls further when extraDetailsLayout is visible.
            if (binding.extraDetailsLayout.visibility == View.VISIBLE) {
                binding.scrollView.scrollTo(0, binding.contactDetails.container.bottom + 270)
            } else {
                binding.scrollView.scrollTo(0, binding.contactDetails.container.bottom + 100)
            }
        }
    }

    /**
     * Resets to the default layout: every payment section and coupon message is hidden, and the
     * fare summary and proceed button are shown with proceed enabled. The prime banner appears
     * only when offerBannerFlag is "1", ignoring case.
     */
    private fun updatePaymentViewVisibility() {
        binding.paymentOptionsLayout.visibility = View.GONE
        binding.walletLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.upiLayout.visibility = View.GONE
        binding.cardLayout.visibility = View.GONE
        binding.netBankingLayout.visibility = View.GONE
        binding.offerAppliedLayout.visibility = View.GONE
        binding.fareSummaryLayout.visibility = View.VISIBLE
        binding.proceedLayout.visibility = View.VISIBLE
        binding.couponAppliedLayout.visibility = View.GONE
        binding.couponErrorLayout.visibility = View.GONE
        if (appPreferences().offerBannerFlag() != null && appPreferences().offerBannerFlag()
                .equals("1", ignoreCase = true)
        ) {
            binding.primeLayout.visibility = View.VISIBLE
        } else {
            binding.primeLayout.visibility = View.GONE
        }
        binding.proceedButton.isEnabled = true
        binding.fareLabel.typeface = appPreferences().defaultTypeface()
        binding.fareValue.typeface = appPreferences().defaultTypeface()
    }
}
