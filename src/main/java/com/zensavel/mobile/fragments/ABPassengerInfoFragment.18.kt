package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerListAdapter
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.adjust.sdk.Adjust
import com.app.abhibus.R
import com.jalrono.sdk.payment.z
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * Although its name says Fragment, this class extends BaseActivity. All setup runs in onCreate,
 * and it receives callbacks for async results, fares, hire-bus events, offer clicks and the
 * exception sheet.
 */
class ABPassengerInfoFragment : BaseActivity(),
    AsyncTaskRunner.AsyncResponseListener,
    FareAdapter, HireBusListener, HireBusCallback,
    HireBusListener2, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var pgWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var reScheduleTicketNo: String? = null
    private var rsOldDoj: String? = null
    private var strFilePath: String? = null
    private var couponCode: String? = null
    private var fareList: ArrayList<ABFareObjResponse>? = null
    private var paymentMode: String? = null
    private var returnFareList: ArrayList<ABFareObjResponse>? = null
    private var bookingReference: String? = null
    private var fastFilmz: ABFastFilmz? = null
    private var isEditMode: Boolean = false
    private var fareAmount: Double = 0.0
    var passengerSelectMessage: String? = null
    private var gstAmount: Float = 0.toFloat()
    private var currentUser: User? = null
    var passengerIndex: Int = 0
        private set
    private var isNameValid = false
    private var alertDialog: AlertDialog? = null
    private var alertDialog2: AlertDialog? = null
    private var isEmailRequired = false
    private var dharshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var hasAssuredPartner: Boolean = false
    private var discountAmount: Float = 0.toFloat()
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    private var totalAmount: Float = 0.toFloat()
    private var couponDiscount: Float = 0.toFloat()
    private var titleView: ABCustomTextView? = null
    private var insuranceAmount: Float = 0.toFloat()
    private var drawerToggleImage: ImageView? = null
    private var addonContainer: LinearLayout? = null
    private var offersAdapter: OffersAdapter? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var isReschedule: Boolean = false
    private var billingAddressBundle: Bundle? = null
    private var isDrawerOpen: Boolean = false
    private var serviceCharge: Float = 0.toFloat()
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var insuranceAmount2: Float = 0.toFloat()
    private var isAllValid: Boolean = false
    private var isFirstLoad: Boolean = true
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    private var textBuilder: StringBuilder = StringBuilder()
    private var gstRegex: String = ""
    private var isBackToSeat: Boolean = false
    private var passengerOffers: ArrayList<ABPassengerOffers>? = null
    private var psdkTrackBooking: Boolean = false
    var passengerLimit: Int = 0
    private val bookingTag = ""
    private var pendingMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the passenger fields in the
        // scroll view stay reachable.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // binding is assigned before any view access below. Every later binding reference depends
        // on it.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_passenger)
        viewModel = ViewModelProvider(this).get(ABPassengerInfoFragmentViewModel::class.java)
        binding.setVariable(75, viewModel)
        // A lifecycle owner lets LiveData-backed bindings update. It is set before
        // observeViewModel so observers and bindings share this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.dobBinding.footerLayout.setOnFocusChangeListener { view, hasFocus ->
            onPassengerFocusChange(view, hasFocus)
        }
        binding.contentScroll.setOnTouchListener { view, ev ->
            dismissKeyboardOnTouch(view, ev)
        }
        observeViewModel()
        isDrawerOpen = false
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        hasAssuredPartner = false
        refreshCurrentUser()
        binding.loadingShimmer.f()
        binding.dobBinding.rightIcon.visibility = View.GONE

        binding.menuText.isSelected = true

        helper.trackScreenView("Passenger details")
        ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )
        setupPassengerList()
        setupSeatInfo()
        updatePaymentViewVisibility()
        AsyncTaskRunner(this, context, bookingTag).execute()

        // A failure in loadAdditionalData is printed and ignored, so the screen still finishes
        // setting up.
        try {
            loadAdditionalData()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        viewModel.updateFares(insuranceAmount2, 0.0, fareAmount)
        // The field is replaced only by a non-null, non-empty helper value, and otherwise keeps
        // its initial value.
        if (helper.gstRegex != null) {
            if (helper.gstRegex.isNotEmpty()) {
                gstRegex = helper.gstRegex
            }
        }

        // The onward response decides first. The return response is consulted only when the onward
        // enable_fastFilmz is not "1" (case-insensitive) or abFastFimz is null. If
        // seatListResponse is null, none of these views are touched and they keep their layout
        // visibility.
        if (viewModel.seatListResponse != null) {
            if (viewModel.seatListResponse!!.enable_fastFilmz != null && viewModel.seatListResponse!!.enable_fastFilmz.equals(
                    "1",
                    ignoreCase = true
                ) && viewModel.seatListResponse!!.abFastFimz != null
            ) {
                fastFilmz = viewModel.seatListResponse!!.abFastFimz
                // The banner needs all four: the object, amount, and both image strings non-empty.
                // If any is missing, all three views are hidden. When the onward object exists but
                // fails here, the return response is not consulted.
                if (fastFilmz != null && fastFilmz!!.amount != null && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                        fastFilmz!!.popup_img
                    ) && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(
                        fastFilmz!!.psgr_info_img
                    )
                ) {
                    binding.ticketText.text = fastFilmz!!.message
                    binding.seatLayout.visibility = View.VISIBLE
                    binding
                        .seatCard
                        .visibility = View.VISIBLE
                    binding.ticketIcon.visibility = View.VISIBLE
                } else {
                    binding.seatLayout.visibility = View.GONE
                    binding.ticketIcon.visibility = View.GONE
                    binding .seatCard
                        .visibility = View.GONE
                }
            } else if (viewModel.returnSeatListResponse != null) {
                if (viewModel.returnSeatListResponse!!.enable_fastFilmz != null) {
                    if (viewModel.returnSeatListResponse!!.enable_fastFilmz.equals(
                            "1",
                            ignoreCase = true
                        )
                    ) {
                        if (viewModel.returnSeatListResponse!!.abFastFimz != null) {
                            fastFilmz = viewModel.returnSeatListResponse!!.abFastFimz
                            if (fastFilmz != null && fastFilmz!!.amount != null && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                                    fastFilmz!!.popup_img
                                ) && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(
                                    fastFilmz!!.psgr_info_img
                                )
                            ) {
                                binding.ticketText.text = fastFilmz!!.message
                                binding.seatLayout.visibility = View.VISIBLE
                                binding.ticketIcon.visibility = View.VISIBLE
                                binding
                                    .seatCard
                                    .visibility = View.VISIBLE
                            } else {
                                binding.seatLayout.visibility = View.GONE
                                binding.ticketIcon.visibility = View.GONE
                                binding
                                    .seatCard
                                    .visibility = View.GONE
                            }
                        } else {
                            binding.seatLayout.visibility = View.GONE
                            binding.ticketIcon.visibility = View.GONE
                            binding
                                .seatCard
                                .visibility = View.GONE
                        }
                    } else {
                        binding.seatLayout.visibility = View.GONE
                        binding.ticketIcon.visibility = View.GONE
                        binding
                            .seatCard
                            .visibility = View.GONE
                    }
                } else {
                    binding.seatLayout.visibility = View.GONE
                    binding.ticketIcon.visibility = View.GONE
                    binding
                        .seatCard
                        .visibility = View.GONE
                }
            } else {
                binding.seatLayout.visibility = View.GONE
                binding.ticketIcon.visibility = View.GONE
                binding .seatCard
                    .visibility = View.GONE
            }
        }
        initPhonePe()

        // Route text is set only when both names exist. The destination is set separately below,
        // even when the source is missing.
        if (viewModel.searchData != null) {
            if (viewModel.searchData?.sourceName != null && viewModel.searchData?.destinationName != null) {
                binding.phoneHint.text =
                    getRouteText(viewModel.searchData?.sourceName, viewModel.searchData?.destinationName)
                binding.addressText.text = viewModel.searchData?.sourceName
                binding.addressText.isSelected = true
                binding.phoneHint.isSelected = true
                binding.optionSixText.text = viewModel.searchData?.sourceName

            }
        }
        if (viewModel.searchData != null) {
            if (viewModel.searchData?.destinationName != null) {
                binding.phoneLabel.text = viewModel.searchData?.destinationName
                binding.optionFourText.text = viewModel.searchData!!.destinationName
            }
        }

        // A null sourceOfSelection counts as not a return-journey selection, so optionsLayout
        // stays visible.
        val sourceSorceOpt = AppPreferences.getInstance().sourceOfSelection
        if (sourceSorceOpt?.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            binding.optionSevenText.visibility = View.VISIBLE
            binding.optionsLayout.visibility = View.GONE
        } else {
            binding.optionSevenText.visibility = View.GONE
            binding.optionsLayout.visibility = View.VISIBLE
        }
        try {
            // The ad id arrives asynchronously through AdIdReadListener. Any exception thrown
            // while requesting it is printed and ignored.
            Adjust.getGoogleAdId(this, AdIdReadListener())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Every branch here hides the same name/age views and disables the card input. seatInfo
        // and the last fallback need searchData to be non-null, because they clear its catCardNo
        // and catCardDiscount through !!. The searchInfo branch clears returnSearchData only when
        // it exists.
        if (viewModel.seatInfo.getIsRTC().equals(getString(R.string.isRTC), ignoreCase = true)) {
            if (viewModel.seatInfo.getIsCATAvail().equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.nameLayout.visibility = View.GONE
                binding.ageLayout.visibility = View.GONE
                binding .nameCard.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                viewModel.searchData!!.catCardNo = null
                viewModel.searchData!!.catCardDiscount = null

            } else {
                binding.ageLayout.visibility = View.GONE
                binding .nameCard.visibility = View.GONE
                binding.nameLayout.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                viewModel.searchData!!.catCardNo = null
                viewModel.searchData!!.catCardDiscount = null
            }
        } else if (viewModel.searchInfo.getIsRTC() != null
            && viewModel.searchInfo.getIsRTC().equals(getString(R.string.isRTC), ignoreCase = true)
        ) {
            if (viewModel.searchInfo.getIsCATAvail().equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.nameLayout.visibility = View.GONE
                binding.ageLayout.visibility = View.GONE
                binding .nameCard.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                if (viewModel.returnSearchData != null) {
                    viewModel.returnSearchData!!.catCardNo = null
                    viewModel.returnSearchData!!.catCardDiscount = null
                }
            } else {
                binding.ageLayout.visibility = View.GONE
                binding .nameCard.visibility = View.GONE
                binding.nameLayout.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                if (viewModel.returnSearchData != null) {
                    viewModel.returnSearchData!!.catCardNo = null
                    viewModel.returnSearchData!!.catCardDiscount = null
                }
            }
        } else {
            binding.nameLayout.visibility = View.GONE
            binding.ageLayout.visibility = View.GONE
            binding .nameCard.visibility = View.GONE
            binding.nameIcon.tag = "Normal"
            binding.nameIcon.setImageResource(2131231720)
            binding.nameInput.isEnabled = false
            binding.nameInput.setText("")
            binding.nameInput.hint = getString(R.string.availcatcarddiscount)
            binding.nameInput.requestFocusFromTouch()
            viewModel.searchData!!.catCardNo = null
            viewModel.searchData!!.catCardDiscount = null
        }
        helper.hideKeyboard(this@ABPassengerInfoFragment)
        invalidateOptionsMenu()
        try {
            val now = Calendar.getInstance()
            val currentYear = now.get(Calendar.YEAR)
            val currentMonth = now.get(Calendar.MONTH) + 1
            val currentDay = now.get(Calendar.DATE)

            val sDate = "$currentDay-$currentMonth-$currentYear"

            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            try {
                val date = sdf.parse(sDate)
                now.time = date
                val dateTimeRequest = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        viewModel.loadSeatData()
        viewModel.loadFares()

        val toggle2: androidx.appcompat.app.ActionBarDrawerToggle = object : androidx.appcompat.app.ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.app_name,
            R.string.app_name
        ) {
            /** Called when a drawer has settled in a completely closed state.  */
            override fun onDrawerClosed(view: View) {
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer clears the form errors and both flag arrays, then rebuilds
                // the adapter. Every open therefore starts from an unflagged list.
                resetFormErrorsAction()
                Arrays.fill(flags, false)
                Arrays.fill(passengerFlags, false)
                adapter = passengerInfoList?.let {
                    PassengerListAdapter(this@ABPassengerInfoFragment, R.layout.row_passengerlist_view, it)
                }
                listView!!.adapter = adapter
                // passengerLimit is rebuilt from scratch on every drawer open as the number of
                // passengers whose isCheckedStatus is true. The message below depends on this
                // count.
                passengerLimit = 0
                (0 until viewModel.passengers.size).forEach {
                    if (viewModel.passengers[it].isCheckedStatus) {
                        passengerLimit++
                    }
                }

                // checks passengerIndex for last selected passenger
                if (passengerIndex == 0) {
                    // Both ends, nothing chosen yet (0) and every seat filled (equal to the seat
                    // count), show the stock passengerSelectMessage instead of a count.
                    applyUpiRegistration(
                        true,
                        passengerSelectMessage,
                        ""
                    )
                } else if (passengerIndex == viewModel.selectedSeats.size) {
                    applyUpiRegistration(
                        true,
                        passengerSelectMessage,
                        ""
                    )
                } else {
                    val msgForLastSelectedPassenger: String
                    // Worked example: 4 seats and passengerIndex 1 leave 3 to fill. If the list
                    // has 6 entries with 2 checked, 4 are free, and 3 <= 4 gives "Please select
                    // only 3 passengers". With 5 entries and 3 checked only 2 are free, so the
                    // message asks for 2. The word is singular when the count is 1.
                    val passCountExludSelectedPas = viewModel.selectedSeats.size - passengerIndex
                    val passCountInthePassengerList =
                        passengerInfoList!!.size - passengerLimit
                    msgForLastSelectedPassenger = when {
                        passCountExludSelectedPas <= passCountInthePassengerList -> {
                            if (passCountExludSelectedPas == 1) {
                                java.lang.StringBuilder().also {
                                    it.append("Please select only ")
                                        .append(passCountExludSelectedPas)
                                        .append(" passenger")
                                }.toString()
                            } else {
                                java.lang.StringBuilder().also {
                                    it.append("Please select only ")
                                        .append(passCountExludSelectedPas)
                                        .append(" passengers")
                                }.toString()
                            }
                        }
                        passCountInthePassengerList == 1 -> {
                            java.lang.StringBuilder().also {
                                it.append("Please select only ")
                                    .append(passCountInthePassengerList)
                                    .append(" passenger")
                            }.toString()
                        }
                        else -> {
                            java.lang.StringBuilder().also {
                                it.append("Please select only ")
                                    .append(passCountInthePassengerList)
                                    .append(" passengers")
                            }.toString()
                        }
                    }
                    applyUpiRegistration(
                        true,
                        msgForLastSelectedPassenger,
                        ""
                    )
                }
            }

            // Shifts the content left by the drawer's visible width. For example, a 300 px drawer
            // at slideOffset 0.5 moves methodContainer by -150 px.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                helper.hideKeyboard(this@ABPassengerInfoFragment)
                val moveFactor = (drawerView.width * slideOffset)
                binding.methodContainer.translationX = -moveFactor
                // Bringing the drawer to the front and requesting layout keeps it drawn above the
                // translated content during the slide.
                binding.drawerLayout.bringChildToFront(drawerView)
                binding.drawerLayout.requestLayout()
            }
        }

        // setDrawerListener keeps a single listener, so toggle2 is the one that receives open and
        // slide events.
        binding.drawerLayout.setDrawerListener(toggle2)

        prefillContactDetails()
        if (isBackToSeat) {
            binding.backIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231726))
        }
        val spannableString = SpannableString(getString(R.string.termcondition1))

        val colorSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(
                resources,
                R.color.loginEditTextColor, null
            )
        )
        spannableString.setSpan(colorSpan,0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleLabel.text = "${spannableString.toString()} "

        val facebook = SpannableString(getString(R.string.tncs))
        val colorSpan2 = ForegroundColorSpan(
            ResourcesCompat.getColor(
                resources,
                R.color.facebook_color, null
            )
        )
        facebook.setSpan(colorSpan2,0, facebook.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // saveText receives the Spannable itself, so the colour span is shown.
        binding.saveText.text = facebook
        // The heading is plural only when more than one seat name is selected.
        binding.helpTitle.text = if(viewModel.getSelectedSeatNames(viewModel.selectedSeats).size > 1) "Selected Seats" else "Selected Seat"
        var seatslabel = ""
        // the return seats are left out only for a non-return selection without return seats
        var useR = !(AppPreferences.getInstance().sourceOfSelection != null && !AppPreferences.getInstance().sourceOfSelection?.equals("Return", ignoreCase = true)!! && viewModel.returnSelectedSeats.isNullOrEmpty())

        // For example, onward seats 1 and 2 with return seat 5 read "O: 1,2 | R: 5". Without
        // return seats the label is just "1,2".
        seatslabel = if(useR) "O: ${viewModel.getSelectedSeatNames(viewModel.selectedSeats).joinToString(",")} | R: ${viewModel.getSelectedSeatNames(viewModel.returnSelectedSeats).joinToString(",")}" else "${viewModel.getSelectedSeatNames(viewModel.selectedSeats).joinToString(",")}"

        binding.deleteText.text = seatslabel
        // The billing card is shown only when enableBillingAddress is exactly "1". Any other
        // value, including null, hides it.
        if(helper.enableBillingAddress != null && helper.enableBillingAddress == "1") {
            binding.infoCard.visibility = View.VISIBLE
            val city = helper.user?.state
            if(city.isNullOrEmpty()){
                // With no saved state, the billing address is built from the onward boarding
                // station and search data. Missing parts become empty strings, so the displayed
                // text still forms.
                val boardingStationValue = viewModel.boardingStation
                val onwardJourneyAbSearchDataValue = viewModel.searchBundle?.onwardJourneyAbSearchData
                val boardingLandmark = onwardJourneyAbSearchDataValue?.boardingLandmark ?: ""
                val boardingPinCode = boardingStationValue.pinCode ?: ""
                val sourceName = viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName ?:""
                val stateName = boardingStationValue.stateName ?: ""
                val stateCode = boardingStationValue.stateCode ?: ""

                val user = helper.user
                val name = user?.name ?: user?.firstName ?: ""
                val gstin = user?.gstin ?: ""

                val userBillingAddressDetails = UserBillingAddressDetails(
                    name, boardingLandmark, boardingPinCode,
                    sourceName, stateName, stateCode, gstin
                )

                viewModel.searchBundle?.userBillingAddressDetails = userBillingAddressDetails

                // The details are kept in a Bundle under "billingAddressDetails" and also set on
                // searchBundle, so both hold the same address.
                val bundle = Bundle().apply {
                    putSerializable("billingAddressDetails", userBillingAddressDetails)
                }
                billingAddressBundle = bundle

                binding.shareText.text = getString(R.string.edit)
                binding.cancelText.visibility = View.VISIBLE

                // For example, "Landmark City, StateName, 500001" is built from the landmark,
                // source name, state and pin code.
                binding.cancelText.text = boardingLandmark + " " + sourceName + ", $stateName, $boardingPinCode"

            }else{
                // This branch is reached only when state read from helper.user was non-empty, so
                // that user was non-null at that read. The name falls back to firstName.
                val data = helper.user
                binding.shareText.text = getString(R.string.edit)
                binding.cancelText.visibility = View.VISIBLE
                // The ", " separator is added only when a postal address exists. Without one, the
                // text starts at the city.
                val postalAddress = "${if(data.postalAddress.isNullOrEmpty()) "" else "${data.postalAddress}, "}"
                binding.cancelText.text = postalAddress+" ${data.city}, ${data.state}, ${data.postalCode}"

                val userBillingAddressDetails = UserBillingAddressDetails(
                    data.name?:data.firstName,
                    postalAddress, data.postalCode, data.city,
                    data.state, data.stateCode,
                    data.gstin
                )
                viewModel.searchBundle?.userBillingAddressDetails = userBillingAddressDetails
                val bundle = Bundle().apply {
                    putSerializable("billingAddressDetails", userBillingAddressDetails)
                }
                billingAddressBundle = bundle

            }
        } else {
            binding.infoCard.visibility = View.GONE
        }
        // The stored colour must be a string Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB". Anything else throws IllegalArgumentException.
        val color = AppPreferences.getInstance().assuredFcBgColor
        if (color != null) {
            binding.feeCard.setCardBackgroundColor(Color.parseColor(color))
            binding.actionCard.setCardBackgroundColor(Color.parseColor(color))
        }
        binding.helpCard.visibility = View.GONE
        // With no stored user, the login sheet is offered on top of the form.
        if (AppPreferences.getInstance().user == null)
            showLoginSheet()

        viewModel.logEvent("passenger_landing", "")

        viewModel.logEvent("coupon_visible_on", "")
        binding.headerBinding.loginButton.setOnClickListener { view ->
            onLoginClick(view)
        }
        // The tag stores the last applied state as the text "true" or "false", and it must be
        // non-null before the first change. The toast shows only when switching on from a
        // non-"true" tag. The card visibility follows only a real change.
        binding.headerBinding.switchToggle.setOnCheckedChangeListener { compoundButton, isChecked ->
            val contains = compoundButton.tag.toString().contains("true", ignoreCase = true)

            if (isChecked && !contains) {
                binding.infoCard.visibility = View.VISIBLE
                showToast(this, "Please add your billing address.", Toast.LENGTH_SHORT)
            }

            // Update the tag only if the state actually changed
            if (isChecked != contains) {
                compoundButton.tag = isChecked.toString()
                binding.infoCard.visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        }

        binding.loadingAnimation.setAnimation(R.raw.fetch_lottie)
        binding.headerBinding.loadingView.setAnimation(R.raw.fetch_lottie)
        if(AppPreferences.getInstance().isPsdkEnabled)
            z.k.i(this)

        // totalAmount must parse as a Float when it is non-empty, otherwise toFloat throws. The
        // discount text is also refreshed for a pending coupon on a "return_journey" edge deal.
        if(viewModel.totalAmount !=null  && viewModel.totalAmount?.isNotEmpty() == true && viewModel.totalAmount?.toFloat()!! > 0 ){
            updateDiscountText()
        }else if(viewModel.pendingCoupon?.isNotEmpty() == true && viewModel.seatInfo.edgeDealType != null  && viewModel.seatInfo.edgeDealType.isSameAs("return_journey")){
            updateDiscountText()
        }
    }
}
