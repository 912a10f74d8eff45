package com.zensavel.mobile.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ActivityConfirmationBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.EnableInAppReview
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.ConfirmationViewModel
import com.app.abhibus.R

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    // View binding and ViewModel
    lateinit var dataBinding: ActivityConfirmationBinding
    lateinit var confirmationViewModel: ConfirmationViewModel

    // State flags and variables
    private var ticketNumber: String? = null
    private var isFirstLaunch = false
    private var isSendingSms = false
    private var isPaymentSuccessful = false
    private var isNewBookingFlow = false

    // UI model
    private val uiModel = ABConfirmationActivityUIModel()

    // Singletons and utility classes
    val appPreferences = AppPreferences.getInstance()
    lateinit var permissionHandler: PermissionHandler

    // Request code for saving the ticket pass
    private val openDocumentRequestCode = 1010

    /**
     * Compose state: writing these values triggers recomposition of the sheets and dialogs that
     * read them.
     */
    private var isBookingDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    private var isRefundVisible: MutableState<Boolean> = mutableStateOf(false)

    private var isRatingSheetVisible: MutableState<Boolean> = mutableStateOf(false)

    private fun showRatingThanks(rating: String?) {
        try {
            dataBinding.ratingLayout.thanksLayout.visibility = View.VISIBLE
            dataBinding.ratingLayout.rateTripLayout.visibility = View.GONE
            isRefundVisible.value = false
            isRatingSheetVisible.value = false
            dataBinding.feedbackThanksLayout.visibility = View.VISIBLE
            dataBinding.feedbackLayout.visibility = View.GONE
            dataBinding.ratingLayout.rateTripTitleTextView.visibility = View.GONE
            dataBinding.ratingLayout.thanksTitleTextView.visibility = View.VISIBLE
            dataBinding.ratingLayout.thanksMessageTextView.visibility = View.VISIBLE
            dataBinding.ratingLayout.thanksImageView.visibility = View.VISIBLE
            dataBinding.ratingLayout.thanksTitleTextView.text = "Thanks for rating "
            dataBinding.ratingLayout.thanksMessageTextView.text = "We look forward to serving you again 😊 "

            dataBinding.ratingPromptLayout.visibility = View.GONE


            // A null rating throws here and a non-numeric one fails toInt; either way the catch
            // below ends the method, after the thank-you views above are already shown but before
            // any review prompt.
            confirmationViewModel.rating = rating!!.toInt()


            val ratingRed = appPreferences.isRated
            // The threshold defaults to 5 and is replaced by show_thankyou_redirection when that
            // is non-empty. With a config of "4", a rating of 4 qualifies. A value that is not a
            // number throws and skips the prompt logic.
            var shouldRatingRed = 5

            val config: EnableInAppReview? = appPreferences.inAppReviewConfig
            if (config != null) {
                val shouldRatingValue = config.show_thankyou_redirection
                if (shouldRatingValue != null && shouldRatingValue.isNotEmpty()) {
                    shouldRatingRed = shouldRatingValue.toInt()
                }
            }

            // The booking dialog is shown only to users already marked as rated. A threshold of 0
            // or below turns off both branches.
            if (ratingRed && !rating.isNullOrEmpty() && rating.toInt() >= shouldRatingRed && shouldRatingRed > 0) {
                isBookingDialogVisible.value = true
            } else if (!ratingRed && rating.toInt() >= shouldRatingRed && shouldRatingRed > 0) {

                // setRated runs before the review launches, so any later qualifying rating takes
                // the booking-dialog branch instead of asking for a store review again.
                if (AppPreferences.getInstance().shouldRequestReview()) {

                    val properties = hashMapOf<String, Any?>()
                    confirmationViewModel.trackBookingSuccessEvent("ratings_in_app_started", properties)
                    appPreferences.setRated()

                    // Records that the store review was started, in the UI model.
                    uiModel.playStoreRatingSubmitted = true
                    launchInAppReview()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @SuppressLint("GestureBackNavigation", "UnsafeIntentLaunch", "QueryPermissionsNeeded")
    override fun onClick(view: View) {

        when (view.id) {
            R.id.homeButton,
            R.id.homeLayout -> onBackPressed()
            R.id.bookAgainButton -> {
                // The button label selects the branch. Both branches send the same "Book Again"
                // event and navigate the same way; only this one skips the fare recomputation.
                if (dataBinding.bookAgainButton.text.equals("Continue Booking"))
                {
                    val cleverTapMap = HashMap<String, String>()
                    cleverTapMap["Category"] = "Fail Transaction"
                    cleverTapMap["Action"] = "Fail-Transaction-Book Again"
                    cleverTapMap["Label"] = "Users clicked Book Again button if transaction fails"
                    appPreferences.trackEvent2("Book Again", cleverTapMap)
                    // backClicked blocks a second navigation from repeated taps. It is cleared
                    // again only in onBackPressed.
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(1)
                    }

                }
                else
                {

                    if (confirmationViewModel.paymentRequest != null) {
                        if (confirmationViewModel.paymentRequest?.selectedSeatFares != null) {
                            confirmationViewModel.onwardFare = 0.0f
                            // Rebuilds the onward total from a comma-separated list, e.g.
                            // "450,450.5" sums to 900.5. Every entry must parse as a float, so an
                            // empty entry from a trailing comma throws here.
                            val seatFares =
                                confirmationViewModel.paymentRequest?.selectedSeatFares!!.split(",").toTypedArray()
                            if (seatFares.isNotEmpty()) {
                                for (fares in (seatFares)) {
                                    confirmationViewModel.onwardFare += fares.toFloat()
                                }
                            }

                            if (confirmationViewModel.paymentRequest?.rtn != null) {
                                if (confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares != null) {
                                    // The return total is reset and summed the same way, but only
                                    // when a return leg with fares is present. Otherwise the
                                    // previous returnFare stays as it is.
                                    confirmationViewModel.returnFare = 0.0f
                                    val returnfares =
                                        confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares!!
                                            .split(",").toTypedArray()
                                    if (returnfares.isNotEmpty()) {
                                        for (returnTripOrigin in (returnfares)) {
                                            confirmationViewModel.returnFare += returnTripOrigin.toFloat()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    val cleverTapMap = HashMap<String, String>()
                    cleverTapMap["Category"] = "Fail Transaction"
                    cleverTapMap["Action"] = "Fail-Transaction-Book Again"
                    cleverTapMap["Label"] = "Users clicked Book Again button if transaction fails"
                    AppPreferences.getInstance().trackEvent2("Book Again", cleverTapMap)

                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(1)
                    }

                }

            }

            R.id.whatsappImageView -> toggleSelectedIcon()

            R.id.checkingBookingStatusButton -> {
                val searchDataLink = "https://www.zensavel.com/landingpage?route_id=" + uiModel.searchDataLink
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                confirmIntent.putExtra("urlWebLink", searchDataLink)
                startActivity(confirmIntent)
                finish()
            }

            R.id.confirmOfferImageView -> {
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                // Uri.parse does not encode, so spaces are escaped first to keep the banner link a
                // single valid URI.
                confirmIntent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(confirmIntent)
                finish()
            }
            R.id.downloadTicketImageView -> {
                // From API 33 only the notification permission is checked before downloading.
                // Older versions need storage write access (0 is PERMISSION_GRANTED) plus the
                // handler's own check. With no ticket number, nothing happens.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        )==PackageManager.PERMISSION_GRANTED) {
                        ticketNumber?.let { it1 -> downloadTicketPdf(it1) }
                    } else {
                        requestTicketPermission("Ticket")
                    }
                }
                else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                        && permissionHandler.hasStoragePermission(this)) {
                        ticketNumber?.let { downloadTicketPdf(it) }
                    } else {
                        requestTicketPermission("Ticket")
                    }

                }
            }

            R.id.returnTextView -> {
                dataBinding.ticketLayout.journeyDirectionImageView.setImageResource(R.drawable.ic_right_arrowpink)
                dataBinding.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                dataBinding.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                // Mirror of the onward handler. The flags must be set before updateChatVisibility
                // and the rebinding run.
                isFirstLaunch = false
                isSendingSms = true
                updateChatVisibility()
                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
                bindTicketDetails()
            }

            R.id.topAndBottomImageview -> {
                if (dataBinding.ticketLayout.ticketDetailsLayout.visibility == View.GONE) {
                    dataBinding.ticketLayout.viewDetailsTextView.text = "Hide details"
                    dataBinding.ticketLayout.ticketDetailsLayout.visibility = View.VISIBLE
                    dataBinding.ticketLayout.detailsArrowImageView.rotation = 180f
                    val animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_down)
                    dataBinding.ticketLayout.ticketDetailsLayout.startAnimation(animSlideUp)
                } else {
                    dataBinding.ticketLayout.viewDetailsTextView.text = "View details"
                    dataBinding.ticketLayout.ticketDetailsLayout.visibility = View.GONE
                    dataBinding.ticketLayout.detailsArrowImageView.rotation = 0f
                    // Collapsing hides the layout at once. The stored slide_up animation is the
                    // one onAnimationEnd compares against.
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }

            R.id.topAndBottomImageviewFailure -> {
                if (dataBinding.failureLayout.failureDetailsLayout.visibility == View.GONE) {
                    dataBinding.failureLayout.failureDetailsLayout.visibility = View.VISIBLE
                    dataBinding.failureLayout.failureArrowImageView.rotation = 180f
                    val animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_down)
                    dataBinding.failureLayout.failureDetailsLayout.startAnimation(animSlideUp)
                } else {
                    dataBinding.failureLayout.failureDetailsLayout.visibility = View.GONE
                    dataBinding.failureLayout.failureArrowImageView.rotation = 0f
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(
                        applicationContext,
                        R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }

            R.id.shareButton ->  resendTicket()

            R.id.shareHeaderLayout -> {
                if (dataBinding.shareLayout.shareContentLayout.visibility == View.GONE) {
                    dataBinding.shareLayout.shareContentLayout.visibility = View.VISIBLE
                    dataBinding.shareLayout.shareArrowImageView.rotation = 180f
                } else {
                    dataBinding.shareLayout.shareContentLayout.visibility = View.GONE
                    dataBinding.shareLayout.shareArrowImageView.rotation = 0f
                }
            }

            R.id.bookReturnTextView -> {
                confirmationViewModel.trackBookReturnClick()
                confirmationViewModel.trackEvent("booking_success_book_return", "")
                if (!uiModel.backClicked) {
                    prepareForNavigation()
                    uiModel.backClicked = true
                    navigateToSearch(2)
                }
            }

            R.id.onwardTextView -> {
                dataBinding.ticketLayout.journeyDirectionImageView.setImageResource(R.drawable.ic_left_arrowpink)
                dataBinding.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_white_drawable)
                dataBinding.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                // These two flags are always set as opposites: onward sets isFirstLaunch and
                // return sets isSendingSms. They must be set before updateChatVisibility reads
                // them.
                isFirstLaunch = true
                isSendingSms = false
                updateChatVisibility()
                populateTicketDetails()
            }
            R.id.shareTicketImageView -> shareTicket()

            R.id.bookReturnLayoutButton -> {
                if(dataBinding.ratingLayout.bookReturnButtonTextView.text.equals(getString(R.string.book_return))) {
                    confirmationViewModel.trackBookReturnClick()
                    confirmationViewModel.trackEvent("booking_success_book_return", "")
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        navigateToSearch(2)
                    }
                }else{
                    onBackPressed()
                }
            }



            // A configured chat deeplink is opened as a web link. Otherwise the main activity is
            // cleared to the top and asked to open chat through the navigate_to_chat extra.
            R.id.chatWithUsButton ->if (uiModel.chatDeeplink.isNotEmpty() && !uiModel.chatDeeplink.equals("", ignoreCase = true)) {
                val confirmATIntent = Intent(this, ABMainActivity::class.java)
                confirmATIntent.putExtra("urlWebLink", uiModel.chatDeeplink)
                confirmATIntent.putExtra("isChatWithUs", true)
                startActivity(confirmATIntent)
                finish()
            } else  {
                val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(getString(R.string.navigate_to_chat), true)
                startActivity(intent)
                finish()
            }

            R.id.viewStatusLayout -> {
                confirmationViewModel.trackEvent("booking_confirmation_failure_view_status", "")
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                confirmIntent.putExtra("urlWebLink", "https://www.zensavel.com/account/trips")
                // Signed-in users are tagged with origin "Failed" and guests with "Trip", so the
                // trips page knows where the user came from.
                if (appPreferences.user != null) confirmIntent.putExtra("origin", "Failed") else confirmIntent.putExtra("origin", "Trip")
                startActivity(confirmIntent)
                finish()
            }

            R.id.backToHomeTextView -> {
                val confirmIntent = Intent(this, ABMainActivity::class.java)
                val confirmationBundle = Bundle()
                confirmIntent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
                // An empty bundle is sent under searchInfo, so the main activity gets the key with
                // no search data.
                confirmIntent.putExtra("searchInfo", confirmationBundle)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(confirmIntent)
                finish()
            }
            R.id.retryButton ->{
                appPreferences.recordTimeEvent("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")
                // The ticket is resubmitted only when a network is available. Otherwise the error
                // state is shown and no call is made.
                if(appPreferences.isWifiOrMobileConnected){
                    confirmationViewModel.submitTicket()
                }else{
                    showErrorState("Network",getString(R.string.no_internet_connection))
                }
            }
        }

    }


    fun showDetailsSentToast() {

        dataBinding.shareLayout.shareHeaderLayout.visibility = View.GONE
        dataBinding.shareLayout.shareContentLayout.visibility = View.GONE
        dataBinding.shareLayout.sentDetailsLayout.visibility = View.VISIBLE

        // Picks the message from whichever fields are filled. If both are empty, the sent layout
        // is still shown with whatever text it already had.
        if(dataBinding.shareLayout.emailEditText.text.toString().isNotEmpty() && dataBinding.shareLayout.mobileEditText.text.toString().isNotEmpty()){
            dataBinding.shareLayout.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_mail_num)
            dataBinding.shareLayout.sentEmailTextView.text = dataBinding.shareLayout.emailEditText.text.toString()
            dataBinding.shareLayout.sentMobileTextView.text = dataBinding.shareLayout.mobileEditText.text.toString()

            dataBinding.shareLayout.sentSeparatorView.visibility = View.VISIBLE
            dataBinding.shareLayout.sentEmailTextView.visibility = View.VISIBLE
            dataBinding.shareLayout.sentMobileTextView.visibility = View.VISIBLE
            dataBinding.shareLayout.sentSingleIconView.visibility = View.GONE

        }else if(dataBinding.shareLayout.emailEditText.text.toString().isNotEmpty()){
            dataBinding.shareLayout.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_mail)
            dataBinding.shareLayout.sentEmailTextView.text = dataBinding.shareLayout.emailEditText.text.toString()
            dataBinding.shareLayout.sentEmailTextView.visibility = View.VISIBLE
            dataBinding.shareLayout.sentSingleIconView.visibility = View.VISIBLE

            dataBinding.shareLayout.sentSeparatorView.visibility = View.GONE
            dataBinding.shareLayout.sentMobileTextView.visibility = View.GONE

        }
        else if(dataBinding.shareLayout.mobileEditText.text.toString().isNotEmpty()){
            dataBinding.shareLayout.sentDetailsTextView.text = resources.getString(R.string.details_sent_to_num)
            dataBinding.shareLayout.sentMobileTextView.text = dataBinding.shareLayout.mobileEditText.text.toString()
            dataBinding.shareLayout.sentSingleIconView.visibility = View.VISIBLE
            dataBinding.shareLayout.sentMobileTextView.visibility = View.VISIBLE

            dataBinding.shareLayout.sentSeparatorView.visibility = View.GONE
            dataBinding.shareLayout.sentEmailTextView.visibility = View.GONE

        }

        // The inflated view becomes the custom view of the toast below.
        @SuppressLint("InflateParams") val toastLayout = this@ABConfirmationActivity.layoutInflater.inflate(
            R.layout.share_custom_toast,
            findViewById<ViewGroup>(R.id.share_custom_toast_layout)
        )


        with(Toast(this)) {
            duration = Toast.LENGTH_LONG
            // Shows the custom toast 180 pixels above the bottom edge.
            setGravity(Gravity.BOTTOM, 0, 180)
            view = toastLayout
            show()
        }
    }

    override fun onReviewRequestSucceeded() {
    }

    /**
     * If the in-app review request or flow fails, the user is sent to the store listing instead.
     */
    override fun onReviewRequestFailed(error: java.lang.Exception?) {
        openPlayStoreListing()
    }

    override fun onReviewFlowLaunched() {
    }

    override fun onReviewFlowFailed(error: java.lang.Exception?) {
        openPlayStoreListing()
    }

    override fun onReviewFlowCompleted() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // isFirstLaunch records which leg was selected when the save started. An onward save sets
        // isNewBookingFlow and a return save sets isPaymentSuccessful, and updateChatVisibility
        // reads the result.
        if (requestCode == openDocumentRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    if (isFirstLaunch) {
                        isNewBookingFlow = true
                    }else{
                        isPaymentSuccessful = true
                    }
                    updateChatVisibility()
                    Toast.makeText(this,  "Pass saved successfully.", Toast.LENGTH_SHORT).show()
                }
                RESULT_CANCELED -> {
                    Toast.makeText(this,  "Save canceled", Toast.LENGTH_SHORT).show()
                }
                // Result 2 carries its message in extra_api_error_message. It is logged before the
                // toast, and with null data nothing is logged or shown.
                2 -> {
                    data?.let { intent ->
                        val errorMessage = intent.getStringExtra("extra_api_error_message")
                        AppPreferences.getInstance().recordTimeEvent("Pass_Wallet",errorMessage)
                        Toast.makeText(this,  "Getting error while saving the Pass", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> Toast.makeText(
                    this@ABConfirmationActivity, "Handle unexpected (non-API) exception",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // The identity check means the slide_down animations, which are never stored, do not
        // trigger this. When it matches, both the ticket and failure detail layouts are hidden.
        if(animation === uiModel.animSlideUp) {
            dataBinding.ticketLayout.ticketDetailsLayout.visibility = View.GONE
            dataBinding.failureLayout.failureDetailsLayout.visibility = View.GONE
        }
    }
    override fun onBackPressed() {
        // super runs first, then the main activity is brought to the top with clearStations 0 and
        // a "Confirmation" marker. backClicked is cleared so the navigation guards work again.
        super.onBackPressed()
        confirmationViewModel.trackBookReturnClick()
        uiModel.backClicked = false
        resetSessionState()
        val confirmationBundle = Bundle()
        confirmationBundle.putString("Confirmation", "Confirmation")
        val confirmIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        confirmIntent.putExtra("clearStations", 0)
        confirmIntent.putExtra("searchInfo", confirmationBundle)
        startActivity(confirmIntent)
        finish()
    }

}
