package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ActivityConfirmationBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.view.screens.RatingBottomSheetView
import com.zensavel.mobile.view.screens.ThankYouBottomSheetView
import com.zensavel.mobile.view.screens.rating_widget.StaticRatingCard
import com.zensavel.mobile.view.screens.rating_widget.StickyRatingCardAboveCTA
import com.zensavel.mobile.viewmodels.ConfirmationViewModel
import com.app.abhibus.R
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    private lateinit var addToGoogleWalletButton: View

    private lateinit var payClient: PayClient

    private val layoutId: Int = R.layout.activity_confirmation_ticket

    lateinit var viewModel: ConfirmationViewModel

    private var destinationText: String? = null
    private var ticketNumber: String? = null

    private var isNewBookingFlow = false

    private var isFailureShown = false

    private val uiModel = ABConfirmationActivityUIModel()


    private val appPreferences = AppPreferences.getInstance()

    /**
     * Appended directly after savedAmt, so it needs its own leading space.
     */
    var savedJourneySuffix = " saved on this journey!"

    private lateinit var errorState: MutableState<Boolean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        payClient = Pay.getClient(this)
        binding =
            DataBindingUtil.setContentView(this@ABConfirmationActivity, R.layout.activity_confirmation_ticket)


        // The wallet availability check runs only when the stored preference is exactly "1". The
        // wallet button's click listener is attached in every case.
        val googleWalletPrefernce = AppPreferences.getInstance().googleWalletPass
        if (googleWalletPrefernce == "1") {
            checkWalletAvailability()
        }

        addToGoogleWalletButton = binding.googleWalletLayout.root
        addToGoogleWalletButton.setOnClickListener {
            onWalletClick(it)
        }
        // The view model must exist before it is bound to the layout and before
        // updateWhatsAppVisibility and searchBundle are read below.
        viewModel = ViewModelProvider(this)[ConfirmationViewModel::class.java]

        permissionHandler = PermissionHandler(this, null)

        // 14 is the binding variable id of the view model
        binding.setVariable(14, viewModel)

        // Lets the layout's bound observables update with this activity's lifecycle.
        binding.lifecycleOwner = this


        binding.setClickHandler(this)

        // The booking is confirmed here, so the pending resume-booking notification is cancelled.
        // The stored resume state is cleared at the end of onCreate.
        cancelResumeBookingNotification()

        invalidateOptionsMenu()

        AppPreferences.getInstance().callCancellation = true
        AppPreferences.getInstance().recordTimeEvent(
            "CONFIRMATION",
            "CONFIRMATION TICKET CALL DIRCT ONCREATE"
        )

        var whatsappImageView = binding.feedbackLayout.whatsappImageView
        var whatsAppTextView = binding.feedbackLayout.whatsAppTextView
        viewModel.updateWhatsAppVisibility(whatsappImageView, whatsAppTextView)

        loadIntentData()
        initViews()
        // Submit starts disabled. The two watchers below keep one rule: submit is enabled exactly
        // when the feedback field or the comment field has text.
        binding.feedbackLayout.submitButton.isEnabled = false
        binding.feedbackLayout.submitButton.setBackgroundColor(
            ContextCompat.getColor(this, R.color.light_grey_color)
        )

        // Each sheet is composed only while its state flag is true, so flipping a flag shows or
        // removes that sheet.
        binding.bottomSheetComposeView.setContent {
            if (isWhatsAppShow.value) {
                ThankYouBottomSheetView(
                    isBookingDialogVisible = isWhatsAppShow,
                    onSubmit = {
                        sheetState.value = "rating"
                        setWhatsAppState(false)
                        setLoadingState(true)
                        RatingRedirectAction(this).execute()
                    },
                    onDismiss = {

                    }
                )

            }

            if (isLoading.value) {
                RatingBottomSheetView(
                    isBookingDialogVisible = isLoading,
                    onSubmit = {
                        RatingSubmitAction(this).execute()
                    },
                    onDismiss = {

                    }
                )



            }

            if (isRefundVisible.value) {
                StaticRatingCard(
                    onRateExperienceClick = {
                        ManualRatingExperienceAction(this).execute()

                    }
                )

            }
        }
        // The rating card above the CTA is composed only while errorState is true.
        binding.savingsLayout.ratingComposeView.setContent {
            if (errorState.value) {

                StickyRatingCardAboveCTA(
                    onRateExperienceClick = {
                        SecondaryManualRatingAction(this).execute()
                    }
                )


            }
        }
        binding.feedbackLayout.feedbackEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // When this field becomes empty, submit stays enabled only if the comment field
                // still has text.
                if (p0!!.isNotEmpty()) {
                    binding.feedbackLayout.submitButton.isEnabled = true
                    binding.feedbackLayout.submitButton.setBackgroundColor(
                        ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                    )
                } else {
                    if (binding.feedbackLayout.commentEditText.text.toString().isNotEmpty()) {
                        binding.feedbackLayout.submitButton.isEnabled = true
                        binding.feedbackLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                        )
                    } else {


                        binding.feedbackLayout.submitButton.isEnabled = false
                        binding.feedbackLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color)
                        )
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        binding.feedbackLayout.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Mirror of the feedback watcher: when this field becomes empty, the feedback
                // field decides whether submit stays enabled.
                if (p0!!.isNotEmpty()) {
                    binding.feedbackLayout.submitButton.isEnabled = true
                    binding.feedbackLayout.submitButton.setBackgroundColor(
                        ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                    )
                } else {
                    if (binding.feedbackLayout.feedbackEditText.text.toString().isNotEmpty()) {
                        binding.feedbackLayout.submitButton.isEnabled = true
                        binding.feedbackLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround)
                        )
                    } else {
                        binding.feedbackLayout.submitButton.isEnabled = false
                        binding.feedbackLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color)
                        )
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        // The savedAmt check further down always sets the savings text's final visibility and
        // text, so the subtitle shown here is overwritten. Only the title and its divider keep
        // what this block decides.
        viewModel.searchBundle?.edgeDiscountInfo?.let { it ->
            it.thanksInfo?.let { thanksInfo ->
                when {
                    !thanksInfo.subtilte.isNullOrEmpty() -> {
                        binding.savingsLayout.savingsTextView.visibility = View.VISIBLE
                        binding.savingsLayout.savingsTextView.setText("${thanksInfo.subtilte} ${getString(R.string.smiley_string)}")
                    }
                    else -> {
                        binding.savingsLayout.savingsTextView.visibility = View.GONE
                    }
                }
                when {
                    !thanksInfo.title.isNullOrEmpty() -> {
                        binding.savingsLayout.titleTextView.visibility = View.VISIBLE
                        binding.savingsLayout.titleDivider.visibility = View.VISIBLE
                        binding.savingsLayout.titleTextView.setText(thanksInfo.title)
                    }
                    else -> {
                        binding.savingsLayout.titleDivider.visibility = View.GONE
                        binding.savingsLayout.titleTextView.visibility = View.GONE
                    }
                }
            } ?: run {
                binding.savingsLayout.savingsTextView.visibility = View.GONE
                binding.savingsLayout.titleDivider.visibility = View.GONE
                binding.savingsLayout.titleTextView.visibility = View.GONE
            }
        } ?: run {
            binding.savingsLayout.titleDivider.visibility = View.GONE
            binding.savingsLayout.titleTextView.visibility = View.GONE
            binding.savingsLayout.savingsTextView.visibility = View.GONE
        }
        // This runs after the thanksInfo block and decides savingsTextView alone. If savedAmt is
        // "50", the text becomes "50 saved on this journey! " followed by the smiley string. If
        // savedAmt is null or empty, the view is hidden even when a subtitle was set above.
        if (!viewModel.searchBundle?.savedAmt.isNullOrEmpty()) {
            binding.savingsLayout.savingsTextView.visibility = View.VISIBLE
            binding.savingsLayout.savingsTextView.text =
                viewModel.searchBundle?.savedAmt + savedJourneySuffix + " " + getString(R.string.smiley_string)


        } else {
            binding.savingsLayout.savingsTextView.visibility = View.GONE
        }

        // Every rating bar change, from the user or from code, is forwarded to onRatingChanged.
        binding.ratingLayout.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, boolean ->
            onRatingChanged(ratingBar, rating, boolean)
        }
        animateLeftRight()

        ResumeBookingHelper.clearResumeBookingState()


    }

    private lateinit var isBookingDialogVisible: MutableState<Boolean>
    private lateinit var isRefundVisible: MutableState<Boolean>

    /**
     * A dialog still showing when the activity is destroyed leaks its window. Both dialogs are
     * dismissed only if they exist and are showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dismiss alertDialog if it is not null
        if (uiModel.alertDialog != null) {
            if (uiModel.alertDialog!!.isShowing()) uiModel.alertDialog!!.dismiss()
        }

        // Dismiss singleAlertDialog if it is not null
        if (uiModel.singleAlertDialog != null) {
            val singleAlertDialog: Dialog? = uiModel.singleAlertDialog
            if (singleAlertDialog?.isShowing() == true) uiModel.singleAlertDialog?.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to the handler created in onCreate, which receives the request code and the
        // permissions but not the grant results.
        permissionHandler.handlePermissionResult(requestCode, permissions)
    }
}
