package com.zensavel.mobile.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.extensions.includes
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABUtilityFunctions
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Despite its name this extends BaseActivity, so every input comes from the launching Intent. The
 * arguments field is filled from the "searchInfo" extra, not from fragment arguments.
 */
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener, HireBusCallback, HireBusActionListener, OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var pendingOfferKey: String? = null
    private var isProcessing = false

    private var passengerDetails: ArrayList<ABPassengerDetail>? = ArrayList()
    private var messageBuilder: StringBuilder? = null
    private var isFirstLoad: Boolean = true
    private var contactInfo: String? = null
    private var emailAddress: String? = null
    private var sourceCity: String? = null
    private var destinationCity: String? = null
    private var serviceKey: String? = null

    private var tripKey: String? = null
    private var couponValidateResponse: ABLoginResponse? = null
    private var couponCode: String? = null
    private var appliedCouponCode: String? = null

    private var convenienceFee = 0f
    private var cashbackValue = 0f
    private var couponDiscount = 0f
    private var titleView: ABCustomTextView? = null

    private var drawerToggleImage: ImageView? = null

    private var addonContainer: LinearLayout? = null
    private var layoutContainer: LinearLayout? = null

    private var arguments: Bundle? = null

    private var hasAddonsShown = false
    private var fromResumeBooking = false
    private var fromPriceInsight = false
    private var isBackToSeat: Boolean = false

    private var lastCouponKey: String? = null
    private var isCouponValid: Boolean = false
    private var fareAmount: Double = 0.0
    private var baseFare2 = 0f
    private var insuranceAmount2: Float = 0F
    private var rsOldDoj: String? = null

    private var isDrawerOpen = false
    private var insuranceAmount = 0f
    private var isFreeCancellationChecked: Boolean = false


    private var reScheduleTicketNo: String?= null
    private var companyNameData: String? = null
    private var addressData: String?= null


    private var isInsuranceSelected: Boolean = false

    private var autoSelectPending = false
    private var discountAmount = 0f

    private var primeInfoDetails: ABprimeInfoDetails?=null
    private var walletBalance: Float = 0F
    private var defaultTimeout: String? = null

    /**
     * viewModel is lateinit and is used from the first reschedule branch on, so it must be
     * assigned before this runs or an UninitializedPropertyAccessException is thrown.
     */
    private fun readIntentExtras() {
        arguments = intent.getBundleExtra("searchInfo")
        fromPriceInsight = intent.getBooleanExtra("fromPriceInsight", false)
        // toString() on a missing extra gives the text "null", so defaultTimeout is never null
        // after this line.
        defaultTimeout = intent.getStringExtra("autoSavePassengerDetails").toString()
        fromResumeBooking = intent.getBooleanExtra("fromResumeBooking", false)
        // isProcessing holds the reschedule flag; the blocks below branch on it.
        isProcessing = intent.getBooleanExtra("isRescheduleBooking", false)
        reScheduleTicketNo = intent.getStringExtra("reScheduleTicketNo")
        companyNameData = intent.getStringExtra("reScheduleTicketAmount")
        addressData = intent.getStringExtra("reScheduleInformationMsg")
        couponCode = intent.getStringExtra("reScheduleOrderId")
        lastCouponKey = intent.getStringExtra("rescheduleToken")
        rsOldDoj = intent.getStringExtra("rsOldDoj")
        pendingOfferKey = intent.getStringExtra("rsOldPaxCount")
        // The reschedule state goes into the view model before setupRescheduleBooking runs, so
        // that setup can read it.
        if (isProcessing) {
            viewModel.setRescheduleInfo(true, rsOldDoj, pendingOfferKey)
        }

        if (isProcessing) {
            ABUtilityFunctions.getInstance().printLog("reschedule", "ticket no : " + reScheduleTicketNo + " ---> amount : " + companyNameData)
            setupRescheduleBooking()
        }
        viewModel.updateAlternateDateFlag(alternateDateFlag)
        viewModel.updateCrossSellFlag(crossSellFlag)
        if(intent.getSerializableExtra("blockOffers") != null) {
            // This is an unchecked cast. An extra that is not an ArrayList throws
            // ClassCastException here.
            viewModel.setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }

        arguments?.let { bundle  ->
            viewModel.setServiceKey(bundle.getString("serviceKey"))
            with(viewModel) {
                setSearchBundle(bundle.getSerializable("searchBundle") as ABSearchBundle?)
            }

            // Recent filters are saved only when the list is non-empty. They are stamped with
            // today's date as yyyy-MM-dd in the default locale.
            if (viewModel.getSearchBundle() != null && viewModel.getSearchBundle()?.selectedFiltersList != null && viewModel.getSearchBundle()?.selectedFiltersList!!.size > 0) {
                helper.setRecentFilters(viewModel.getSearchBundle()?.selectedFiltersList)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = dateFormat.format(Date())
                helper.setRecentFilterSavedDate(currentDate)
            }
            if (viewModel.getSearchBundle() != null && viewModel.getSearchBundle()!!.onwardBaseFare != null) {
                // The fare strings are parsed with toFloat, so non-numeric text throws
                // NumberFormatException.
                viewModel.setOnwardBaseFare(viewModel.getSearchBundle()!!.onwardBaseFare?.toFloat() ?: 0F)
            }
            if (viewModel.getSearchBundle() != null && viewModel.getSearchBundle()!!.returnBaseFare != null) {
                viewModel.setReturnBaseFare(viewModel.getSearchBundle()!!.returnBaseFare?.toFloat() ?: 0F)
            }
            with(viewModel) {
                // Total and original total start as the same sum, e.g. onward 500 plus return 450
                // gives 950. A missing leg contributes only what the view model already holds for
                // it.
                setTotalFare(viewModel.getOnwardFare().toDouble() + viewModel.getReturnFare().toDouble()
                )
            }

            with(viewModel) {
                setOriginalTotalFare(viewModel.getOnwardFare().toDouble() + viewModel.getReturnFare().toDouble()
                )
            }


            with(viewModel) {
                setMessageBuilder(messageBuilder)
            }

            // Coupon validity is reset on every load, so an earlier validation never carries over.
            isCouponValid = false
            if (dataBinding.freeCancellationLayout.visibility == View.VISIBLE) {
                // This is a one-shot listener: it removes itself on the first layout pass, so it
                // fires at most once.
                dataBinding.freeCancellationCheckBox.viewTreeObserver.addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.freeCancellationCheckBox.viewTreeObserver.removeGlobalOnLayoutListener(this)

                    }
                })
            }
            else if (dataBinding.addonLayout.visibility == View.VISIBLE) {
                dataBinding.addonCheckBox.viewTreeObserver.addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.addonCheckBox.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
        }
    }

    private fun onAbhicashDetailsClicked(view: View) {
        trackEligibility("abhicash_details_viewed", false, false)
        helper.showAbhiCashPromo(this@ABPassengerInfoFragment,convenienceFee,cashbackValue ,contactInfo,emailAddress,
            sourceCity,destinationCity)
    }

    private fun initializeScreen() {
        // This must run first, because the later steps read the search bundle and flags it stores.
        readIntentExtras()
        // Passenger-screen offers load only when offerPosition is non-empty and includes
        // "passenger_screen".
        if(!ABUtilityFunctions.getInstance().offerPosition.isNullOrEmpty()&& ABUtilityFunctions.getInstance().offerPosition.includes("passenger_screen")){
            viewModel.loadPassengerScreenOffers()
        }
        updateJourneyHeader()
        helper.logFirebaseEvent("Passenger_Details", null)
        updateWhatsAppOption()
        populateJourneyDetails()
        applySearchState()
    }

    private fun clearCoupon() {
        viewModel.setCouponApplied(false)
        couponValidateResponse = null
        dataBinding.applyCouponLayout.visibility = View.VISIBLE
        dataBinding.appliedCouponLayout.visibility = View.GONE
        // performClick runs the reset button's own click handler, as a user tap would.
        dataBinding.couponLayout.resetButton.performClick()
        viewModel.getSearchData()?.couponCode = ""
        viewModel.getSearchData()?.couponDiscount = "0"
        // The breakup is recomputed with a zero discount, so totals drop the removed coupon.
        viewModel.updateFareBreakup(insuranceAmount2.toDouble(), 0.0, fareAmount)
        updateDiscountText()
        walletBalance = 0f
    }

    private fun onAbhicashToggled(button: CompoundButton, checked: Boolean) {
        // The new state is taken from the view model, not from the checked argument. Each call
        // flips the AbhiCash selection and its applied flag together.
        if (viewModel.isAbhiCashSelected()) {
            dataBinding.abhiCashLayout.abhiCashCheckBox.setChecked(false)
            isBackToSeat = false
            dataBinding.abhiCashLayout.abhiCashText.setTextColor(resources.getColor(R.color.black_color))
            viewModel.setAbhiCashSelected(false)
            viewModel.setAbhiCashApplied(false)
        } else {
            isBackToSeat = true
            dataBinding.abhiCashLayout.abhiCashCheckBox.setChecked(true)
            dataBinding.abhiCashLayout.abhiCashText.setTextColor(resources.getColor(R.color.abhicash_green_color))
            viewModel.setAbhiCashSelected(true)
            viewModel.setAbhiCashApplied(true)
        }
        refreshFareRange()
    }

    private fun updateFreeCancellationState() {
        var previousTime = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        Calendar.getInstance()

        // The hour and minute come from the device clock; only the date part is replaced by the
        // server date.
        val hour = "" + previousTime[Calendar.HOUR_OF_DAY]
        val minute = "" + previousTime[Calendar.MINUTE]

        if (helper.getServerDate() != null) {
            previousTime = helper.stringToCalendar(helper.getServerDate() + " " + hour + ":" + minute, "yyyy-MM-dd HH:mm")
        }

        val year = "" + previousTime[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the +1. The fields are not zero-padded (month 3
        // gives "3"), which the lenient yyyy-MM-dd parse below still accepts.
        val month = "" + (previousTime[Calendar.MONTH] + 1)
        val date = "" + previousTime[Calendar.DAY_OF_MONTH]

        val currentTimeStr = "$year-$month-$date $hour:$minute"
        val currentDate = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.jDate
        val freeCancellation = viewModel.getFreeCancellation()

        // The default window is 1440 / 4 = 360 minutes. For example, 22:00 plus 360 rolls over to
        // 04:00 the next day.
        var addTime = 1440 / 4
        if (freeCancellation?.addTime != null && !TextUtils.isEmpty(freeCancellation.addTime)) {
            // addTime must be a whole number of minutes. Other text throws here, outside the try
            // block.
            addTime = freeCancellation.addTime.toInt()
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        try {
            previousTime.setTime(dateFormat.parse(currentTimeStr)!!)
            previousTime.add(Calendar.MINUTE, addTime)
            dateFormat.parse(dateFormat.format(previousTime.time))

            currentTime.setTime(
                dateFormat.parse(currentDate + " " + viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.boardingTime)!!
            )
            dateFormat.parse(dateFormat.format(currentTime.time))

            // This is set only when both the shifted current time and the onward boarding time
            // parse. Any parse failure leaves the previous value, which starts as false, and
            // non-prime users then get the layout hidden.
            isInsuranceSelected = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (helper.isPrimeMember()) {
            dataBinding.freeCancellationLayout.visibility = View.GONE

            if (primeInfoDetails != null) {
                // Prime members with free cancellations and seats left don't see the add-on
                if (!primeInfoDetails!!.remainingFreeCancels.equals("0", ignoreCase = true)
                    && !primeInfoDetails!!.remainingFreeCancelsSeats.equals("0", ignoreCase = true)
                ) {
                    return
                }
                // Prime members who reach this point see the add-on priced at zero.
                dataBinding.freeCancellationLayout.visibility = View.VISIBLE
                dataBinding.freeCancellationAmount.text = "0"
                viewModel.setFreeCancellationFare(0.0)
                dataBinding.freeCancellationCheckBox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
                updateCancellationFare()
                dataBinding.freeCancellationBadge.visibility = View.GONE

                if (viewModel.getFreeCancellation() != null) {
                    if (viewModel.getFreeCancellation()?.text != null) {
                        dataBinding.freeCancellationTitle.text = viewModel.getFreeCancellation()?.text + getString(R.string.rupee_string) + viewModel.getFreeCancellationFare().toInt()
                    }
                    if (viewModel.getFreeCancellation()?.subText != null) {
                        dataBinding.freeCancellationSubtitle.text = viewModel.getFreeCancellation()?.subText
                    }
                    // With autoselect "1" the add-on is applied without a tap.
                    if (viewModel.getFreeCancellation()?.autoselect != null && viewModel.getFreeCancellation()?.autoselect.equals("1", ignoreCase = true)) {
                        applyFreeCancellation()
                    }
                }
            }
        } else if (isInsuranceSelected) {
            viewModel.setFreeCancellationFare(0.0)
            dataBinding.freeCancellationLayout.visibility = View.VISIBLE
            dataBinding.freeCancellationCheckBox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
            updateCancellationFare()

            if (viewModel.getFreeCancellation() != null) {
                if (viewModel.getFreeCancellation()!!.text != null) {
                    dataBinding.freeCancellationTitle.text = viewModel.getFreeCancellation()!!.text + getString(R.string.rupee_string) + viewModel.getFreeCancellationFare().toInt()
                }
                if (viewModel.getFreeCancellation()!!.subText != null) {
                    dataBinding.freeCancellationSubtitle.text = viewModel.getFreeCancellation()!!.subText
                }
                if (viewModel.getFreeCancellation()!!.autoselect != null && viewModel.getFreeCancellation()!!.autoselect.equals("1", ignoreCase = true)) {
                    applyFreeCancellation()
                }
            }
        } else {
            dataBinding.freeCancellationLayout.visibility = View.GONE
        }
    }

    /**
     * drawerToggleImage, titleView and addonContainer must already be assigned; the !! calls throw
     * NullPointerException otherwise.
     */
    private fun updatePassengerCard(isIncomplete: Boolean, name: String?, gender: String?) {
        val pItemGenderImg = drawerToggleImage
        pItemGenderImg!!.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_down)
        )

        val personName = titleView
        personName!!.setText(name)

        // An incomplete card keeps the chevron and a grey border. A complete card gets a pink
        // border and a gender icon.
        if (isIncomplete) {
            addonContainer!!.setBackground(
                ContextCompat.getDrawable(this, R.drawable.passenger_list_grey_border)
            )
        } else {
            // A gender matching neither code leaves the chevron set above in place.
            if (gender != null && !TextUtils.isEmpty(gender)) {
                if (gender.equals(getString(R.string.malecode), ignoreCase = true)) {
                    drawerToggleImage!!.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_male)
                    )
                } else if (gender.equals(getString(R.string.femalecode), ignoreCase = true)) {
                    drawerToggleImage!!.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_female)
                    )
                }
            }
            addonContainer!!.setBackground(
                ContextCompat.getDrawable(this, R.drawable.passenger_list_pink_border)
            )
        }
    }

    private fun setFirstPassengerName() {
        // Nothing is changed while a payment is in progress.
        if(PaymentSDKUtil.isPaymentInProgress())
            return
        // The first passenger's fullname is used. An empty list or a null name gives "" instead.
        viewModel.setPrimaryPassengerName(  if (viewModel.getPassengerList().size > 0) {
            if ((viewModel.getPassengerList()[0]).fullname != null) (viewModel.getPassengerList()[0]).fullname else ""
        } else {
            ""
        })
        viewModel.setPrimaryPassengerNameUpdated(true)
    }


}
