package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.UnlockOffersDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ActivityListener
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@Suppress("DEPRECATION")
@StabilityInferred(parameters = 0)
class ABConfirmationActivity : BaseActivity(), ActivityListener, Animation.AnimationListener {
    private lateinit var walletClient: PayClient
    private var ticketNumber: String? = null
    private var pnr: String? = null
    private var isFailureShown = false

    private val uiModel = ABConfirmationActivityUIModel()

    private val appPreferences = AppPreferences.getInstance()

    private var savedJourneySuffix = " saved on this journey!"
    private var errorState: MutableState<Boolean>? = null

    private lateinit var destinationText: String

    private fun shareTicket() {
        if (pnr != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "bus-tickets.example Mobile Ticket"
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, pnr)
            if (!pnr.isNullOrEmpty()) {
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }

    private fun showConfirmationBanners(getTicketData: GetTicketResponse) {
        getBinding().bannerContainer.removeAllViews()
        if (getTicketData.confirmationBanners != null && getTicketData.confirmationBanners.size > 0) {
            getBinding().bannerContainer.visibility = View.VISIBLE
            if (getTicketData.confirmationBanners != null && getTicketData.confirmationBanners.size == 1) {
                getBinding().singleBannerLayout.visibility = View.VISIBLE
                val getAdPositionData = getTicketData.confirmationBanners[0]
                val imageUrl = getAdPositionData!!.bannerUrl
                uiModel.bannerLink = getTicketData.confirmationBanners[0]!!.bannerLink
                // The banner's own link is replaced by a fixed redirect link
                uiModel.bannerLink =
                    "https://www.bus-tickets.example/redirect/games?isPostData=0"
                val url = imageUrl!!.replace(" ", "%20")
                appPreferences.logSilently("Image", url)
                Picasso.get().load(url)
                    .placeholder(R.drawable.progress_animate).into(getBinding().singleBannerImage,
                        object : Callback {
                            override fun onSuccess() {}
                            override fun onError(e2: Exception) {
                                Picasso.get().load(R.drawable.no_hotel_image).into(getBinding().singleBannerImage)
                            }
                        })
            } else {
                getBinding().singleBannerLayout.visibility = View.GONE
                for (i1 in 0 until getTicketData.confirmationBanners.size) {
                    if (getTicketData.confirmationBanners[i1]!!.bannerUrl != null && getTicketData.confirmationBanners[i1]!!.bannerUrl!!.length > 0) {
                        val view1 =
                            LayoutInflater.from(this@ABConfirmationActivity)
                                .inflate(R.layout.include_hotel_image, getBinding().bannerContainer, false)
                        val hotelImage = view1.findViewById<ImageView>(R.id.homeOfferImageView)
                        hotelImage.tag = getTicketData.confirmationBanners[i1]
                        if (getTicketData.confirmationBanners[i1]!!.bannerUrl != null && getTicketData.confirmationBanners[i1]!!.bannerUrl!!.length > 0) {
                            val getAdPositionData = getTicketData.confirmationBanners[i1]
                            val imageUrl = getAdPositionData!!.bannerUrl
                            val url = imageUrl!!.replace(" ", "%20")
                            appPreferences.logSilently("Image", url)
                            Picasso.get().load(url)
                                .placeholder(R.drawable.progress_animate)
                                .into(hotelImage, ImageLoadCallback(hotelImage))
                            hotelImage.tag = i1
                            hotelImage.scaleType = ImageView.ScaleType.FIT_XY
                            getBinding().bannerContainer.addView(view1)
                            hotelImage.setOnClickListener { v2: View ->
                                if (v2.tag != null) {
                                    val bannerinfoIndex =
                                        v2.tag.toString().toInt()
                                    val intent =
                                        Intent(
                                            this@ABConfirmationActivity,
                                            ABMainActivity::class.java
                                        )
                                    val link =
                                        getTicketData.confirmationBanners[bannerinfoIndex]!!.bannerLink!!
                                            .replace(" ", "%20")
                                    intent.data = Uri.parse(link)
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            getBinding().bannerContainer.visibility = View.GONE
        }
    }

    private fun animateLeftRight() {
        // load the animation
        val animFadein =
            AnimationUtils.loadAnimation(this, R.anim.left_right)

        getBinding().offerSection.progressBarView.startAnimation(animFadein)

        // set animation listener
        animFadein.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                getBinding().offerSection.progressBarView.startAnimation(animFadein)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun showUnlockOfferDialog(userState: UnlockOffersDetails?) {
        getBinding().offerSection.unlockOfferCard.visibility = View.GONE
        getBinding().offerSection.unlockOfferLabel.visibility = View.GONE
        val customTextDialog: Dialog

        customTextDialog = Dialog(this)
        customTextDialog.setContentView(R.layout.custom_progressbar)

        var wmlp1: WindowManager.LayoutParams? = null
        wmlp1 = customTextDialog.window?.attributes
        wmlp1?.horizontalMargin = 20f
        customTextDialog.window?.attributes = wmlp1
        customTextDialog.window?.setLayout(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        customTextDialog.setCancelable(false)
        val wmlp = customTextDialog.window?.attributes
        wmlp?.windowAnimations = R.style.animation
        customTextDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressBar = customTextDialog.findViewById<ProgressBar>(R.id.progressBarView)
        val cod =
            customTextDialog.findViewById<RelativeLayout>(R.id.customDialogLayout)
        val unlockOfferExpiryText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerExpTextView)

        val unlockOfferDesText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerDscTextView)
        val headingText =
            customTextDialog.findViewById<ABCustomTextView>(R.id.offerHeaderText)
        val unlockOfferAnimationView =
            customTextDialog.findViewById<LottieAnimationView>(R.id.unlockOfferView)
        val totalTime =
            if ((userState != null) && (userState.popupTimeTime != null)) userState.popupTimeTime.toLong() else 3000L
        headingText.setText(userState?.offerTitle)
        unlockOfferDesText.setText(userState?.offerSubTitle)
        unlockOfferExpiryText.setText(userState?.offerExpTxt)
        cod.setBackground(
            ContextCompat.getDrawable(this, R.drawable.white_rounded_bg)
        )
        val progressCountdownTimer = ProgressCountdownTimer(totalTime, 100, progressBar,this,customTextDialog)
        progressCountdownTimer.start()

        customTextDialog.setOnDismissListener { di: DialogInterface ->
            // Ask for the notification permission once the dialog is gone
            if (!getPermissionHandler().isGranted(this)) {
                val handler = Handler()
                val handler_time = 2000
                val activity: ABConfirmationActivity = this
                handler.postDelayed({
                    activity.requestPermission(
                        "notification"
                    )
                }, handler_time.toLong())
            }
        }
        unlockOfferAnimationView.setAnimation(R.raw.offer_unlock_lottie)
        unlockOfferAnimationView.q(true)
        unlockOfferAnimationView.s()
        customTextDialog.setCanceledOnTouchOutside(true)
        customTextDialog.show()
    }

    private fun showErrorState(errorCode: String?, errorMessage: String?) {
        getBinding().ticketLayout.visibility = View.GONE
        getBinding().seperator2.visibility = View.GONE
        getBinding().footerLayout.container.visibility = View.GONE
        getBinding().offerSection.offerRoot.visibility = View.GONE
        getBinding().failureLayout.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.failureContent.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.retryButton.visibility = View.VISIBLE

        // Set custom message
        if (errorCode.equals("Network", ignoreCase = true)) {
            getBinding().includePaymentStatusBinding.autoRefundRefundPop.text = errorMessage
            getBinding().includePaymentStatusBinding.retryButton.text = resources.getString(R.string.alert_retry)
            getBinding().includePaymentStatusBinding.retryButton.tag = resources.getString(R.string.alert_retry)
            getBinding().ticketActionsLayout.visibility = View.GONE
        } else {
            appPreferences.trackScreenView("Confirmation Screen (Fail)")
            getBinding().includePaymentStatusBinding.autoRefundRefundPop.visibility = View.GONE
            getBinding().includePaymentStatusBinding.failureMessage.visibility = View.VISIBLE
            getBinding().ticketActionsLayout.visibility = View.GONE
            getBinding().includePaymentStatusBinding.autoRefundRefundStatus.visibility = View.VISIBLE
            getBinding().includePaymentStatusBinding.refundInfoLayout.visibility = View.VISIBLE
            getBinding().continueButton.text = resources.getString(R.string.continue_booking)
            getBinding().includePaymentStatusBinding.retryButton.visibility = View.GONE
            getBinding().includePaymentStatusBinding.failureMessage.text = errorMessage
        }
        val img = appPreferences.getErrorIconRes(errorCode)
        if (img != 0) {
            getBinding().includePaymentStatusBinding.failureImage.visibility = View.VISIBLE
            Picasso.get().load(img).into(getBinding().includePaymentStatusBinding.failureImage)
        }
    }

    private fun showBookingFailure(
        errorCode: String?,
        transactionId: String?,
        errorMessage: String?
    ) {
        var failureText = transactionId
        getBinding().ticketLayout.visibility = View.GONE
        getBinding().seperator2.visibility = View.GONE
        getBinding().footerLayout.container.visibility = View.GONE
        getBinding().offerSection.offerRoot.visibility = View.GONE
        getBinding().failureLayout.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.failureContent.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.retryButton.visibility = View.GONE

        appPreferences.trackScreenView("Confirmation Screen (Fail)")
        val bookErrorMessage = errorMessage!!.split("\n\nRequest").toTypedArray()[0].split("\n\n")
            .toTypedArray()
        getBinding().includePaymentStatusBinding.errorListLayout.removeAllViews()
        val paymentData = intent.getBundleExtra("paymentInfo")
        if (paymentData != null) {
            val paidAmount = paymentData.getString("paidAmount") as String?
            if (paidAmount != null) {
                getViewModel().setPaidAmount(paidAmount)
            }
        }
        var imageResource = 0
        if (bookErrorMessage.isNotEmpty()) {
            var i4 = 0
            val inflater = LayoutInflater.from(this)
            for (s1 in bookErrorMessage) {
                val convertView: View = inflater.inflate(
                    R.layout.include_info_red_order_fail,
                    getBinding().includePaymentStatusBinding.errorListLayout, false
                )
                val textView = convertView.findViewById<ABCustomTextView>(R.id.itemTextView)
                textView.setTypeface(appPreferences.getRegularFont())
                if (s1.isNotEmpty() && getViewModel().getPaidAmount().isNotEmpty()) {
                    bookErrorMessage[i4] = s1.replace("\$\$", getViewModel().getPaidAmount())
                }
                textView.text = bookErrorMessage[i4]
                getBinding().includePaymentStatusBinding.errorListLayout.addView(convertView)
                i4++
            }
        }
        getBinding().includePaymentStatusBinding.autoRefundRefundPop.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.failureMessage.visibility = View.VISIBLE
        appPreferences.logSilently("failure_case_id", " $errorCode")

        if (errorCode == "1122") {
            showErrorHelp(
                appPreferences.getErrorHelpConfig(),
                errorCode
            )
            getBinding().includePaymentStatusBinding.errorHelpLayout.visibility = View.VISIBLE
            getBinding().includePaymentStatusBinding.defaultFailureLayout.visibility = View.GONE
            getBinding().includePaymentStatusBinding.failureImage.visibility = View.GONE
            if (transactionId != null) {
                failureText = transactionId.replace("\nTransaction Number:", "")
                getBinding().includePaymentStatusBinding.failureTitle.text = failureText
            } else {
                getBinding().includePaymentStatusBinding.failureTitle.text = getString(R.string.oopsTitleText)
            }
            imageResource = appPreferences.getErrorIconRes("Bus Confirmation Error")
            Picasso.get().load(R.drawable.oops_failure_pane).into(
                getBinding().includePaymentStatusBinding.failureBanner
            )

            val orderId = getViewModel().getPaymentResponse()?.order_id
            if (orderId != null && orderId.isNotEmpty()) {
                getBinding().includePaymentStatusBinding.transactionNumberText.text = resources.getString(
                    R.string.transaction_no,
                    getViewModel().getPaymentResponse()?.order_id ?: ""
                )
                getBinding().includePaymentStatusBinding.transactionNumberText.visibility = View.VISIBLE
            } else {
                getBinding().includePaymentStatusBinding.transactionNumberText.visibility = View.GONE
            }
        } else if (errorCode == "1123") {
            showErrorHelp(
                appPreferences.getErrorHelpConfig(),
                errorCode
            )
            getBinding().includePaymentStatusBinding.errorHelpLayout.visibility = View.VISIBLE
            getBinding().includePaymentStatusBinding.defaultFailureLayout.visibility = View.GONE
            getBinding().includePaymentStatusBinding.failureImage.visibility = View.GONE
            Picasso.get().load(R.drawable.payment_failed).into(getBinding().includePaymentStatusBinding.failureBanner)
            getBinding().includePaymentStatusBinding.transactionNumberText.visibility = View.GONE
            if (transactionId != null) {
                getBinding().includePaymentStatusBinding.failureTitle.text = transactionId
            } else {
                getBinding().includePaymentStatusBinding.failureTitle.text = getString(R.string.oopsTitleText1)
            }
            imageResource = appPreferences.getErrorIconRes("Bus Transaction error")
        }

        if (getViewModel().getSearchData() != null) {
            if (getViewModel().getSearchData()?.sourceName != null) {
                getBinding().includePaymentStatusBinding.sourceNameText.text = getViewModel().getSearchData()?.sourceName
            }
            if (getViewModel().getSearchData()?.destinationName != null) {
                getBinding().includePaymentStatusBinding.destinationNameText.text = getViewModel().getSearchData()?.destinationName
            }
            if (getViewModel().getSearchBundle() != null) {
                if (getViewModel().getSearchBundle()?.boardingPointDateTimeOnwardJourney != null) {
                    getBinding().includePaymentStatusBinding.journeyDateText.text =
                        getViewModel().formatJourneyDate(
                            getViewModel().getSearchBundle()?.boardingPointDateTimeOnwardJourney
                        )
                }
                if (getViewModel().getSearchBundle()?.onwardAbServiceDetails != null) {
                    if (getViewModel().getSearchBundle()?.onwardAbServiceDetails?.travelerAgentName != null) {
                        getBinding().includePaymentStatusBinding.travelsNameText.text =
                            getViewModel().getSearchBundle()?.onwardAbServiceDetails?.travelerAgentName
                    }
                }
            }
            try {
                uiModel.searchDataLink =
                    getViewModel().getSearchData()?.sourceName + "-" + getViewModel().getSearchData()?.sourceId + "-" + getViewModel()
                        .getSearchData()?.destinationName + "-" +
                            getViewModel().getSearchData()?.destinationId + "&jdate=" + getViewModel().getSearchData()?.jDate
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        getBinding().includePaymentStatusBinding.retryButton.text = resources.getString(R.string.bookagain)
        if (imageResource != 0) {
            getBinding().includePaymentStatusBinding.failureImage.visibility = View.VISIBLE
            Picasso.get().load(imageResource).into(getBinding().includePaymentStatusBinding.failureImage)
        }
        getBinding().ticketActionsLayout.visibility = View.GONE
        getBinding().includePaymentStatusBinding.autoRefundRefundStatus.visibility = View.VISIBLE
        getBinding().includePaymentStatusBinding.refundInfoLayout.visibility = View.VISIBLE
        getBinding().continueButton.text = resources.getString(R.string.continue_booking)
        val errorReason: String =
            if (getBinding().includePaymentStatusBinding.autoRefundRefundPop.text != null && getBinding().includePaymentStatusBinding.autoRefundRefundPop.text.toString().isNotEmpty()) getBinding().includePaymentStatusBinding.autoRefundRefundPop.text.toString()
            else failureText!!
        getViewModel().logEvent("booking_failure", errorReason)
    }

    private fun checkWalletAvailability() {
        val task =
            walletClient.getPayApiAvailabilityStatus(2)
        task.addOnSuccessListener { status: Int ->
            if (status == 0) {
                getViewModel().logEvent("bus_google_wallet_available", "")

                getBinding().addToWalletButton.visibility = View.VISIBLE
            } else {
                getBinding().addToWalletButton.visibility = View.GONE
            }
        }.addOnFailureListener { exception: Exception ->
            handleException(exception)
            getBinding().addToWalletButton.visibility = View.GONE
        }
    }
}
