package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.compose.ui.Modifier
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerListAdapter
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.SeatLayout.priceLayoutWidget
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import org.json.JSONObject

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener,
    HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    lateinit var dataBinding: PassengerInfoBinding
    private var isEmailRequired: Boolean = false

    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private val bookingTag: String = ""

    private var onwardTicketKey: String? = null
    private var tripKey: String? = null

    private var isInsuranceSelected2 = false
    private var isLoading = false
    private var messageBuilder: StringBuilder? = null
    private var isSeatLocked = false
    private var isDrawerOpen = false

    private var isFreeCancellationSelected: Boolean = false
    private var isPrimeSelected = false
    private var resumeBookingState: ResumeBookingState? = null
    private var appliedCouponCode: String? = null

    private var rsOldDoj: String? = null
    private var onwardTicketInfo: String? = null
    private var tripInfo: String? = null
    private var freshTicketNumber: String? = null
    private var contactInfo: String? = null

    private var savedCardTypeList: ArrayList<ABSavedCardType?>? = null


    private var reScheduleTicketNo: String? = null

    private var lastCouponKey: String? = null

    private var discountedFareMaximum = 0f
    private var discountAmount = 0f
    private var insuranceAmount = 0f
    private var fareAmount2 = 0f
    private var baseFare = false
    private var couponDiscount = 0f
    private var couponCode: String? = null
    private var couponResponse: ABLoginResponse? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var nameList: ArrayList<String?>? = null


    private var insuranceSelected = false

    private var hasAddonsShown = false
    private var primeInfoDetails: ABprimeInfoDetails? = null
    private var fareBuilder: StringBuilder? = StringBuilder()
    private var binding: String? = null
    private var autoSelectSeats = false
    private var insuranceCount = 0
    private var baseFare2 = 0f
    private var isNameValid = false
    private var isEmailValid = false
    private var upiTxnJson: JSONObject? = null
    private var twidPayResponse: ABTwidPayResponse? = null
    private var darshanDate: String? = null
    private var passengerAdapter: PassengerListAdapter? = null
    private var offerAdapter: OffersAdapter? = null
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()

    private var titleView: ABCustomTextView? = null
    private var arrowImage: ImageView? = null
    private var drawerToggleImage: ImageView? = null
    private var addonContainer: LinearLayout? = null
    private var layoutContainer: LinearLayout? = null
    private var passengerListView: ListView? = null

    private var isTermsAccepted = false
    private val helper by lazy { AppPreferences.getInstance() }

    private fun bindListeners() {
        dataBinding.couponLayout.couponActionButton.setOnClickListener { view ->
            this.onCouponActionClick(view)
        }
        dataBinding.couponLayout.couponClearButton.setOnClickListener { view ->
            this.onCouponClearClick(view)
        }
        dataBinding.couponLayout.couponEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // More than two characters switches the button to Apply and turns seat selection
                // off. At two or fewer, the action button and status are hidden and the icon goes
                // back to the plain tag.
                if (charSequence.length > 2) {
                    dataBinding.couponLayout.couponClearButton.setVisibility(View.GONE)
                    dataBinding.couponLayout.couponActionButton.setText(getString(R.string.apply))
                    dataBinding.couponLayout.couponActionButton.setVisibility(View.VISIBLE)
                    dataBinding.couponLayout.couponActionButton.setTextColor(resources.getColor(R.color.greenColor))
                    setSeatSelectionEnabled(false)
                } else {
                    dataBinding.couponLayout.couponActionButton.setVisibility(View.GONE)
                    dataBinding.couponLayout.couponStatusView.setVisibility(View.GONE)
                    Picasso.get().load(R.drawable.tag).into(dataBinding.couponLayout.couponIconImageView)
                }
            }
        })
        dataBinding.billingAddressLayout.setOnClickListener { view -> this.openBillingAddress(view) }
        dataBinding.cancelButton.setOnClickListener { view -> this.onCancelClicked(view) }
        dataBinding.selectAllLayout.setOnClickListener { view -> this.onSelectAllClicked(view) }
        dataBinding.backToSeatButton.setOnClickListener { view -> this.onBackToSeatClicked(view) }
        // arrowImage and layoutContainer are assigned in initViews. That must run before this
        // method, or these calls throw.
        arrowImage!!.setOnClickListener { view -> this.closeSelectionDrawer(view) }
        layoutContainer!!.setOnClickListener { view ->
            this.onApplyPassengerSelection(
                view
            )
        }
        dataBinding.menuButton.setOnClickListener { view -> this.onMenuClick(view) }
        dataBinding.retryButton.setOnClickListener { view -> this.onRetryClick(view) }
        dataBinding.reloadButton.setOnClickListener { view -> this.onReloadClick(view) }

        dataBinding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // A valid address is passed to the view model. Anything else, including empty
                // input, stores an empty address marked invalid.
                if (editable.isNotEmpty() && !editable.toString().equals("", ignoreCase = true) && AppPreferences.getInstance().isValidEmail(
                        dataBinding.emailEditText.getText().toString()
                    )
                ) {
                    this@ABPassengerInfoFragment.viewModel.setEmailValid(
                        true,
                        dataBinding.emailEditText.getText().toString()
                    )
                } else {
                    this@ABPassengerInfoFragment.viewModel.setEmailValid(false, "")
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    dataBinding.emailEditText.setError(null)
                }
            }
        })
        // Input filters run in array order. The custom filter goes first, then the length cap of
        // 15 characters.
        dataBinding.alphanumericInputEditText.filters = arrayOf(
            InputFilter { source: CharSequence?, start: Int, end: Int, spanned: Spanned?, dstart: Int, dend: Int ->
                filterAlphanumericInput(
                    source,
                    start,
                    end,
                    spanned,
                    dstart,
                    dend
                )
            },
            InputFilter.LengthFilter(15)
        )

        dataBinding.alphanumericInputEditText.addTextChangedListener(object : TextWatcher {
            // A new builder replaces the summary on every change, so it holds only the current
            // text and never an accumulation. Failures are printed and ignored.
            override fun afterTextChanged(editable: Editable) {
                try {
                    setBuilder(StringBuilder())
                    getSummary().append(editable.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
        dataBinding.primeLayout.setOnClickListener { view -> this.openPrimeActivity(view) }
        dataBinding.bindingButton.setOnClickListener { view -> this.clickBindingButton(view) }
        dataBinding.continueButton.setOnClickListener { view -> this.onContinueClicked(view) }
        dataBinding.addonLayout.setOnClickListener { view -> this.onAddonClick(view) }
        dataBinding.primaryActionButton.setOnClickListener { view -> this.onPrimaryActionClick(view) }
        dataBinding.secondaryActionButton.setOnClickListener { view -> this.onSecondaryActionClick(view) }
        dataBinding.freeCancellationInfoView.setOnClickListener { view -> this.onFreeCancellationInfoClick(view) }
        dataBinding.seatSelectionView.setOnClickListener { view -> this.onSeatSelectionClick(view) }


        // The saved contact view is kept only for a logged-in user with both an email and a mobile
        // number. In every other case the contact input is shown and the saved layout is hidden.
        if (helper.getUser() != null) {
            if (!helper.getUser().getEmail().isNullOrEmpty()) {
                if (!helper.getUser().getMobileNumber().isNullOrEmpty()) {
                    dataBinding.contactInputLayout.visibility = View.GONE
                    viewModel.setContactVisible(false)
                    dataBinding.userMobileTextView.text = helper.user.mobileNumber
                    dataBinding.userEmailTextView.text = helper.user.email
                }else{
                    viewModel.setContactVisible(true)
                    dataBinding.savedContactLayout.visibility = View.GONE
                    }
            }else{
                viewModel.setContactVisible(true)
                dataBinding.savedContactLayout.visibility = View.GONE
            }
        }else{
            viewModel.setContactVisible(true)
            dataBinding.savedContactLayout.visibility = View.GONE
        }
        dataBinding.summaryExpandView.setOnClickListener { view ->
            this.onExpandSummaryClick(view)
        }


        // Normalises the mobile number (spaces, leading zeros, a 91 prefix) and validates it
        dataBinding.mobileEditText.addTextChangedListener(object : TextWatcher {
            // Every setText below fires this watcher again, so the number is normalised over
            // several passes. Example: "0 9876543210" loses its space first, then its leading zero
            // on the next pass, and is then validated as "9876543210".
            override fun afterTextChanged(editable: Editable) {
                if (editable.contains(" ")) {
                    val formattedText =
                        Regex(" ").replace(editable, "")
                    dataBinding.mobileEditText.setText(formattedText)
                    dataBinding.mobileEditText.setSelection(dataBinding.mobileEditText.getText().length)
                } else if (editable.startsWith("0")) {
                    val formattedText =
                        Regex("^0+()").replaceFirst(editable, "")
                    dataBinding.mobileEditText.setText(formattedText)
                } else if (editable.length > 10) {
                    if (dataBinding.mobileEditText.getText().toString().startsWith("91")) {
                        val formattedText = dataBinding.mobileEditText.getText().toString().substring(2)
                        dataBinding.mobileEditText.setText(formattedText)
                    } else {
                        dataBinding.mobileEditText.setText(editable.subSequence(0, 10).toString())
                        dataBinding.mobileEditText.setSelection(10)
                    }
                } else if (editable.toString().length > 0 && editable.toString().length == 10
                    && (dataBinding.mobileEditText.getText().toString().startsWith("6") || dataBinding.mobileEditText.getText()
                        .toString().startsWith("7") || dataBinding.mobileEditText.getText()
                        .toString().startsWith("8") || dataBinding.mobileEditText.getText().toString()
                        .startsWith("9"))
                ) {
                    this@ABPassengerInfoFragment.viewModel.setMobileValid(
                        true,
                        dataBinding.mobileEditText.getText().toString()
                    )
                } else {
                    this@ABPassengerInfoFragment.viewModel.setMobileValid(false, "")
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0 && charSequence.length > 0) {
                    dataBinding.mobileEditText.setError(null)
                }
            }
        })
        dataBinding.termsTextView.setOnClickListener { view -> this.onTermsClick(view) }
        dataBinding.fastFilmzLayout.setOnClickListener { view -> this.onFastFilmzClick(view) }
        dataBinding.operatorDiscountToggle.setOnClickListener { view -> this.onOperatorDiscountToggle(view) }

        dataBinding.paymentButton.setOnClickListener { view -> this.onPaymentButtonClick(view) }

        dataBinding.priceLayoutComposeView.setContent {
            // Seat count falls back to 0 when no seats are selected. The widget's pay action goes
            // through the same handler as the payment button.
            priceLayoutWidget(Modifier,baseFare = viewModel.getBaseFareValue(), discountAmount = viewModel.getDiscountedFareValue(), viewModel.getSelectedSeats()?.size ?: 0,
                viewModel.getFareLabel(), viewModel.isSeatSelectionActive(), viewModel.isTripSelectionAllowed(), { onPaymentButtonClick(dataBinding.paymentButton) })
        }

    }


    private fun initViews() {
        findViewById<View>(R.id.passengerButton).findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            .setText("Add")
        arrowImage = findViewById(R.id.passengerListBackImageView)
        layoutContainer = findViewById(R.id.addButton)
        addonContainer = findViewById(R.id.alertLayout)
        drawerToggleImage = findViewById(R.id.passengeralertImageView)
        titleView = findViewById(R.id.passengerErrorTextView)
        passengerListView = findViewById(R.id.passengerListView)
    }

    private fun showRemoveCouponDialog() {
        // No dialog is shown once the activity is finishing, since its window can no longer host
        // one.
        if (!isFinishing) {
            val create = AlertDialog.Builder(this).create()
            create.setMessage("Do you really want to remove the coupon?")
            // -2 and -1 are the negative and positive button slots of AlertDialog.
            create.setButton(-2, getString(R.string.alert_no)) { dialogInterface: DialogInterface, i: Int ->
                this.onCouponRemoveCancelled(
                    dialogInterface,
                    i
                )
            }
            create.setButton(-1, getString(R.string.alert_ok)) { dialogInterface: DialogInterface, i: Int ->
                this.onCouponRemoveConfirmed(
                    dialogInterface,
                    i
                )
            }
            // Touching outside does not dismiss the dialog, so the user must choose to keep or
            // remove the coupon.
            create.setCanceledOnTouchOutside(false)
            create.show()
        }
    }

    private fun onCouponActionClick(view: View) {
        // Checks run in order: booking preconditions, then connectivity, then a non-empty code.
        // Empty input does nothing, and being offline only shows an alert.
        if (checkBookingPreconditions()) {
            if (helper.isWifiOrMobileConnected()) {
                if (dataBinding.couponLayout.couponEditText.getText().toString().length > 0) {
                    // When isInsuranceSelected2 is set, this button removes the current coupon;
                    // otherwise it applies the typed code.
                    if (this.isInsuranceSelected2) {
                        // The event is tracked before the field is cleared, so it still records
                        // the code being removed.
                        this.viewModel.trackEvent(
                            "coupon_removed",
                            dataBinding.couponLayout.couponEditText.getText().toString(),
                            "",
                            null,
                            "",
                            null
                        )
                        this.binding = ""
                        dataBinding.couponLayout.couponEditText.setText("")
                        // The coupon code and a discount of "0" are reset on the search data as
                        // well as on screen.
                        viewModel.searchData?.setCouponCode("")
                        viewModel.searchData?.setCouponDiscount("0")
                        dataBinding.couponLayout.couponEditText.setClickable(true)
                        dataBinding.couponLayout.couponEditText.setEnabled(true)
                        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(true)
                        // Every offer is deselected so that none stays highlighted once the coupon
                        // is gone.
                        val size = this.passengerOffers.size
                        for (i in 0..<size) {
                            this.passengerOffers.get(i).setOfferSelected(false)
                        }
                        if (offerAdapter != null) {
                            offerAdapter!!.notifyDataSetChanged()
                        }
                        this.clearCouponState()
                    } else {
                        // The field is locked before applyCoupon runs. Here it is unlocked again
                        // only by the clear button or by removing the coupon.
                        dataBinding.couponLayout.couponEditText.setClickable(false)
                        dataBinding.couponLayout.couponEditText.setEnabled(false)
                        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(false)
                        val s =  dataBinding.couponLayout.couponEditText.getText().toString()
                        applyCoupon(
                            s,
                           viewModel.searchBundle?.getOnwardSelectedArray()
                        )
                    }
                }
            } else {
                val string: String =
                    getString(R.string.no_internet_connection)
                this.showAlert(string)
            }
        }
    }

    private fun updateFreeCancellation() {
        // Free cancellation is applied only when login is not required; otherwise it is cleared.
        if (!this.viewModel.isLoginRequired) {
            this.applyFreeCancellation()
        } else {
            this.clearFreeCancellation()
        }
    }

    private fun onCouponRemoveConfirmed(di: DialogInterface, i: Int) {
        // Coupon state is cleared before the dialog is dismissed.
        this.clearCouponState()
        di.dismiss()
    }

    private fun onCouponClearClick(view: View) {
        dataBinding.couponLayout.couponClearButton.setVisibility(View.GONE)
        dataBinding.couponLayout.couponEditText.setClickable(true)
        dataBinding.couponLayout.couponEditText.setEnabled(true)
        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(true)
        // Re-clicking the action button sends a non-empty code back through onCouponActionClick,
        // which removes or applies it depending on the current coupon state.
        if (dataBinding.couponLayout.couponEditText.getText().toString().length > 0) {
            dataBinding.couponLayout.couponActionButton.performClick()
        }
    }

    private fun onCouponRemoveCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun setUpiTxnJson(json: JSONObject) {
        // Storing the transaction JSON also turns UPI on in the view model.
        this.upiTxnJson = json
        viewModel.setUpiEnabled(true)
    }

}
