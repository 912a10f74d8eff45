/*
 * Builds and shows bottom-sheet dialogs for the booking and payment screens: a cancel prompt that
 * can lead back to seat selection, a richer variant that can advertise a coupon, a GST details
 * form, and a single-button info sheet. Each public method inflates its own layout into a new
 * BottomSheetDialog, fills texts and visibilities from its arguments, wires click listeners and
 * then calls show(), working only on that dialog's views. After a click, navigation works by
 * casting the passed Context to a calling screen's class, so the message id a caller passes
 * decides which screen type that Context must be. Callers learn of button presses through string
 * keys sent to mainButtonOnClick and of closing through onDismiss. showNewBackToSeatDialog hands
 * its coupon block to bindCouponDetails, and the GST form checks its number with matchesRegex.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel
import com.zensavel.mobile.extensions.isZeroValue
import com.zensavel.mobile.extensions.setViewVisible
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.util.regex.Matcher
import java.util.regex.Pattern

class CustomDialogBackToSeat {
    companion object {

        /**
         * Formats with at most two fraction digits and drops trailing zeros; for example, 12.5
         * gives "12.5" and 12.456 rounds to "12.46".
         */
        private val decimalFormat = DecimalFormat("#.##")

        /**
         * Shows the simpler cancel prompt on custom_dialog_back_to_seat. The labels start as "Go
         * back" and "Cancel", and messageType then replaces them, so the type decides both the
         * wording and what each button does. onDismiss runs only when one of the two buttons is
         * pressed, because no dismiss listener is set; closing the sheet by swiping it away or
         * tapping outside skips it. mainButtonOnClick fires only for
         * validate_coupon_for_payment_gateway.
         */
        @JvmStatic
        fun showBackToSeatDialog(
            context: Context,
            messageType: Int,
            mainButtonOnClick: (String) -> Unit,
            onDismiss: () -> Unit,
            heightOfBottomTabBar: Int,
            paymentErrorMessage: PaymentErrorMessageModel?,
            paymentOffer: String?,
            couponValidationHint: String?,
            notApplicableOffer: String?
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)

            // Get the buttons from the dialog layout
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backTextView = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val title = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val message = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            var couponValidationHint_ = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            var paymentOfferText = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            var paymentOfferTextLayout = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            var paymentOfferLayout = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)
            // A non-empty paymentOffer fills the offer strip and shows it, and a null or empty one
            // hides it. The notApplicableOffer block below can show the strip again with different
            // text.
            if (!paymentOffer.isNullOrEmpty()) {
                paymentOfferText?.text = paymentOffer
                paymentOfferTextLayout?.visibility = View.VISIBLE
            } else {
                paymentOfferTextLayout?.visibility = View.GONE
            }

            // The !! means the layout must contain back_text. These defaults stay in place for any
            // messageType that the when below does not list.
            backTextView!!.text = "Go back"
            mainButtonTextView?.text = "Cancel"
            // Only the first subtitle line is used, and an empty messageSubTitle list leaves the
            // layout's own message text. For back_to_payment the title set here is later replaced
            // by the payment_close string.
            if (paymentErrorMessage != null) {

                title?.text = paymentErrorMessage.messageTitle ?: ""
                if (paymentErrorMessage.messageSubTitle.isNotEmpty()){
                    message?.text = paymentErrorMessage.messageSubTitle[0] ?: ""
                }
            }

            // When an offer does not apply, the hint and the offer name take the place of the
            // error message. The message view is hidden, and both the hint layout and the offer
            // strip are shown, which overrides the paymentOffer decision above. The text shown in
            // the hint comes from couponValidationHint, but the check is made on
            // notApplicableOffer.
            if (!notApplicableOffer.isNullOrEmpty()) {
                couponValidationHint_?.text = couponValidationHint
                message?.visibility = View.GONE
                paymentOfferLayout?.visibility = View.VISIBLE
                paymentOfferText?.text = notApplicableOffer
                paymentOfferTextLayout?.visibility = View.VISIBLE

            } else {
                paymentOfferLayout?.visibility = View.GONE
            }

            // Example: back_to_payment gives the back button "Yes" and the main button "No" under
            // the payment_close title. back_to_seat_payment_error gives "Go back" and "Continue
            // booking". Any id not listed keeps "Go back" and "Cancel".
            when (messageType) {
                R.string.back_to_seat_payment_error -> {
                    backTextView.text = "Go back"
                    mainButtonTextView?.text = "Continue booking"
                }
                R.string.validate_coupon_for_payment_gateway -> {
                    mainButtonTextView?.text = "Proceed anyway"
                    backTextView.text = "Go back"
                }
                R.string.back_to_payment -> {
                    backTextView.text = "Yes"
                    mainButtonTextView?.text = "No"
                    title?.text=context.resources.getString(R.string.payment_close)
                }
            }

            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            // The back button dismisses the sheet, tells the caller and then navigates. The
            // Context must be an ABFinalPaymentFragment for back_to_seat_payment_error and an
            // ABPaymentStatusActivity for back_to_payment, or the cast throws ClassCastException.
            // Other types only close the sheet.
            backButton!!.setOnClickListener {
                dialog.dismiss()
                onDismiss()
                when (messageType) {
                    R.string.back_to_seat_payment_error -> {
                        (context as ABFinalPaymentFragment).backToSeatSelection(null)
                    }
                    R.string.back_to_payment->{
                        (context as ABPaymentStatusActivity).openSeatSelection(null)
                    }
                }
            }

            // For every type except validate_coupon_for_payment_gateway, the main button only
            // closes the sheet and calls onDismiss. That one type also reports "mainButtonClicked"
            // to the caller.
            mainButton!!.setOnClickListener {
                dialog.dismiss()
                onDismiss()
                when (messageType) {
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonOnClick.invoke("mainButtonClicked")
                    }
                }
            }
            dialog.show()
        }


        /**
         * Shows the richer cancel prompt on custom_new_dialog_back_to_seat. The header is chosen
         * in this order: a reschedule booking gets the plain title, otherwise a non-null
         * transactionAbortCouponResponse gets the coupon block filled by bindCouponDetails,
         * otherwise the plain title with the benefits label. A separate pair of animated hints
         * below depends on discountedAmount. onDismiss and the closed-popup event run from the
         * dismiss listener, so they fire however the sheet is closed.
         */
        @JvmStatic
        fun showNewBackToSeatDialog(
            isRescheduleBooking:Boolean?, netAmount: Float?, offerType: String, context: Context,uniqueNameId: Int, mainButtonOnClick: (String) -> Unit, onDismiss: () -> Unit, heightOfBottomTabBar : Int , paymentErrorMessage: PaymentErrorMessageModel?,discountedAmount: String?,tipText : String?, couponDiscountedAmount : String?,transactionAbortCouponResponse: TransactionAbortCouponDataModel?, ticketAmount : Float, isCouponAppliedSuccess : Boolean,offersAvailable : String,offersApplied : String) {

            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_new_dialog_back_to_seat)

            // Get the buttons from the dialog layout
            var mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            var backgroundLayout = dialog.findViewById<LinearLayout>(R.id.getAmountLayout)
            val mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backTextView = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val title = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val couponLayout = dialog.findViewById<LinearLayout>(R.id.couponTopView)
            val message = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            var couponValidationHint_ = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            var paymentOfferText = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            var firstTitleTextView = dialog.findViewById<ABCustomTextView>(R.id.firstTitleText)
            var secondTitleTextView = dialog.findViewById<ABCustomTextView>(R.id.secondTitleText)
            var paymentOfferTextLayout = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            // These are non-null casts, so the layout must contain these three ids with these view
            // types, or the call throws before the sheet appears.
            var secondImageView = dialog.findViewById<View>(R.id.secondImageView) as LottieAnimationView
            var firstImageView = dialog.findViewById<View>(R.id.firstImageView) as LottieAnimationView
            var backImageView = dialog.findViewById<View>(R.id.backImageView) as ImageView
            var paymentOfferLayout = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)

            // isRescheduleBooking is nullable. Only true takes this branch, and null is treated
            // like false.
            if(isRescheduleBooking == true){
                title?.visibility = View.VISIBLE
                couponLayout?.visibility = View.GONE
                backTextView?.text = "Back to seat selection"
            }else if(transactionAbortCouponResponse!=null){
                title?.visibility = View.GONE
                couponLayout?.visibility = View.VISIBLE
                backTextView?.text = "Back to seat selection"
                // bindCouponDetails fills the coupon block and sets the main button label on every
                // path. Because of that, this branch never needs the generic label that the last
                // branch assigns.
                bindCouponDetails(context, dialog, discountedAmount, transactionAbortCouponResponse, ticketAmount, isCouponAppliedSuccess)
            }else{
                title?.visibility = View.VISIBLE
                couponLayout?.visibility = View.GONE
                mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                when (uniqueNameId) {
                    R.string.back_to_payment -> {
                        mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                    }
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                    }
                }
            }
            // This is set after the branch so that the back label reads the same on all three
            // paths, whatever each branch assigned.
            backTextView?.text = "Back to seat selection"
            // Unlike showBackToSeatDialog, only the first subtitle of the error is used here; its
            // messageTitle is not shown.
            if (paymentErrorMessage != null) {
                if (paymentErrorMessage.messageSubTitle.isNotEmpty()){
                    message?.text = paymentErrorMessage.messageSubTitle[0] ?: ""
                }
            }
            // With a discount amount, the two hints become the savings risk and the seat risk. For
            // example, "120" produces "Risk of missing\n120 savings!", with only the amount in the
            // searchBackGround colour. Without an amount, the hints are the seat risk and a fare
            // rise. Both branches hide the offer-not-applicable layout.
            if (!discountedAmount.isNullOrEmpty()) {
                couponValidationHint_?.text = tipText
                message?.visibility = View.GONE
                firstImageView.setAnimation(R.raw.ic_offers_lot)
                secondImageView.setAnimation(R.raw.ic_no_seats_lot)
                val couponPlainText = "Risk of missing\n"
                val spannableBuilder = SpannableStringBuilder()

                // Each part gets its own colour span over its full length before it is appended,
                // so each colour stays attached to its own piece of the combined text.
                spannableBuilder.append(
                    SpannableString(couponPlainText).apply {
                        setSpan(
                            android.text.style.ForegroundColorSpan(
                                androidx.core.content.ContextCompat.getColor(context, R.color.black_color)
                            ),
                            0,
                            couponPlainText.length,
                            0
                        )
                    }
                )
                spannableBuilder.append(
                    SpannableString(discountedAmount).apply {
                        setSpan(
                            android.text.style.ForegroundColorSpan(
                                androidx.core.content.ContextCompat.getColor(context, R.color.searchBackGround)
                            ),
                            0,
                            discountedAmount.length,
                            0
                        )
                    }
                )
                // Append " savings!" with black_color (from resources)
                val savingsText = " savings!"
                spannableBuilder.append(
                    SpannableString(savingsText).apply {
                        setSpan(
                            android.text.style.ForegroundColorSpan(
                                androidx.core.content.ContextCompat.getColor(context, R.color.black_color)
                            ),
                            0,
                            savingsText.length,
                            0
                        )
                    }
                )

                // Set the spannable text to the TextView
                firstTitleTextView?.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                secondTitleTextView?.text="Seat(s) may be\nunavailable"
                paymentOfferLayout?.visibility = View.GONE
            }else{
                firstImageView.setAnimation(R.raw.ic_no_seats_lot)
                secondImageView.setAnimation(R.raw.ic_price_increase_lot)
                firstTitleTextView?.text="Seat(s) may be\nunavailable"
                secondTitleTextView?.text="Fare\nmay increase"
                paymentOfferLayout?.visibility = View.GONE
            }

            // Both animations loop for as long as the sheet is open, whichever resources were
            // chosen above.
            firstImageView.loop(true)
            firstImageView.playAnimation()
            secondImageView.loop(true)
            secondImageView.playAnimation()

            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            // This button does not call onDismiss itself; the dismiss listener does. The same
            // Context casting rule as in showBackToSeatDialog applies, and ids other than the two
            // listed only close the sheet.
            backButton!!.setOnClickListener {
                dialog.dismiss()
                when (uniqueNameId) {
                    R.string.back_to_seat_payment_error -> {
                        (context as ABFinalPaymentFragment).backToSeatSelection(null)
                    }
                    R.string.back_to_payment->{
                        (context as ABPaymentStatusActivity).openSeatSelection(null)
                    }
                }
            }

            // For a reschedule booking, the main button only closes the sheet. Otherwise it logs
            // payment_cancel_book_now with the two offer strings and then may send two callbacks
            // in this order: "couponApply" when the abort response carries a coupon code that is
            // not applied yet, and "mainButtonClicked" when uniqueNameId is
            // validate_coupon_for_payment_gateway. Both can fire on a single press.
            mainButton?.setOnClickListener {
                dialog.dismiss()
                if (isRescheduleBooking != true) {
                    var data =  HashMap<String, Any>()
                    data["offers_available"]=offersAvailable
                    data["offers_applied"]=offersApplied
                    AppPreferences.getInstance().trackEvent("payment_cancel_book_now", data)
                    if (transactionAbortCouponResponse?.couponCode.isNullOrEmpty().not() && isCouponAppliedSuccess.not()) {
                        mainButtonOnClick.invoke("couponApply")
                    }
                    if (uniqueNameId == R.string.validate_coupon_for_payment_gateway) {
                        mainButtonOnClick.invoke("mainButtonClicked")
                    }
                }
            }
            // The close icon only dismisses the sheet; the dismiss listener still calls onDismiss
            // and logs the close event.
            backImageView.setOnClickListener {
                dialog.dismiss()
            }
            // Runs for every dismissal, including those caused by the buttons above. The event
            // type is no_discount when the amount is null or empty or isZeroValue("0.00") holds,
            // and with_discount otherwise; for example, "150" gives with_discount.
            dialog.setOnDismissListener {
                onDismiss()
                var data =  HashMap<String, Any>()
                if (discountedAmount.isNullOrEmpty() || discountedAmount.isZeroValue("0.00")) {
                    data["type"]= "no_discount"
                }else{
                    data["type"]= "with_discount"
                }
                data["offer_type"]=offerType
                AppPreferences.getInstance().trackEvent("payment_cancel_popup_closed",data)
            }

            // A reschedule booking with netAmount exactly 0f forces the main button to be visible
            // and hides the amount layout. A null netAmount does not match this check.
            if(isRescheduleBooking == true && netAmount == 0.0f){
                mainButton?.setViewVisible(true)
                backgroundLayout?.setViewVisible(false)
            }
            dialog.show()
        }

        /**
         * Fills the coupon block of the new dialog from the abort-coupon model, and chooses the
         * main button label and price. It looks up views on the dialog it is given, so it must run
         * after setContentView with custom_new_dialog_back_to_seat. isOfferApplied switches
         * between advertising the coupon and confirming that it is applied.
         */
        private fun bindCouponDetails(
            context: Context,
            dialog: BottomSheetDialog,
            discountedAmount: String?,
            transactionAbortCouponDataModel: TransactionAbortCouponDataModel,
            ticketAmount: Float,
            isOfferApplied: Boolean
        ) {
            val backRiskMissingLinearLayout =
                dialog.findViewById<LinearLayout>(R.id.backRiskMissingLinearLayout)
            val couponRiskMissingLinearLayout =
                dialog.findViewById<LinearLayout>(R.id.couponRiskMissingLinearLayout)
            val getAmtTextView = dialog.findViewById<ABCustomTextView>(R.id.getAmtTextView)
            val mainButtonTextView =
                dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleTextViewCoupon =
                dialog.findViewById<ABCustomTextView>(R.id.titleTextViewCoupon)
            val couponFirstTitleText =
                dialog.findViewById<ABCustomTextView>(R.id.couponFirstTitleText)
            val couponSecondTitleText =
                dialog.findViewById<ABCustomTextView>(R.id.couponSecondTitleText)
            val getAmtSubTitleTextView =
                dialog.findViewById<ABCustomTextView>(R.id.getAmtSubTitleTextView)
            val giftLottieView = dialog.findViewById<View>(R.id.giftLottieView) as LottieAnimationView
            val couponFirstImageView =
                dialog.findViewById<View>(R.id.couponFirstImageView) as LottieAnimationView
            val couponSecondImageView =
                dialog.findViewById<View>(R.id.couponSecondImageView) as LottieAnimationView
            val mainButtonStrickTextView =
                dialog.findViewById<ABCustomTextView>(R.id.mainButtonStrickTextView)
            val mainButtonAmountTextView =
                dialog.findViewById<ABCustomTextView>(R.id.mainButtonAmountTextView)

            // Starts from a known state: the coupon risk row is shown instead of the back risk
            // row, and both price views stay hidden until a discount type with an amount reveals
            // them.
            backRiskMissingLinearLayout?.visibility = View.GONE
            couponRiskMissingLinearLayout?.visibility = View.VISIBLE
            mainButtonAmountTextView?.visibility = View.GONE
            mainButtonStrickTextView?.visibility = View.GONE

                // These are defaults taken from the model; when the offer is applied, the branch
                // below replaces the amount label and the subtitle.
                getAmtTextView?.text = transactionAbortCouponDataModel.couponTitle
                getAmtSubTitleTextView?.text = transactionAbortCouponDataModel.couponSubtitle
                titleTextViewCoupon?.text = transactionAbortCouponDataModel.headerTitle

            // When the offer is applied, the subtitle becomes couponTitle, a space, then
            // couponSubtitle, all in black at size_14sp. For example, "FLAT100" and "saved on this
            // trip" give "FLAT100 saved on this trip". couponSubtitle must not be null on this
            // path because of the !!.
            if (isOfferApplied) {
                getAmtTextView?.text = "Offer Applied:"
                val spannableBuilder = SpannableStringBuilder()

                val couponPlainText = transactionAbortCouponDataModel?.couponTitle + " "
                val spannableStringCP = SpannableString(couponPlainText)
                spannableStringCP.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                    0,
                    couponPlainText.length,
                    0
                )
                spannableBuilder.append(spannableStringCP)

                val spannableStringSP = SpannableString(transactionAbortCouponDataModel?.couponSubtitle)
                spannableStringSP.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                    0,
                    transactionAbortCouponDataModel?.couponSubtitle!!.length,
                    0
                )
                spannableBuilder.append(spannableStringSP)

                getAmtSubTitleTextView?.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                // getDimensionPixelSize already converts the sp dimension to pixels, so the size
                // is applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
                val textSize = context.resources.getDimensionPixelSize(R.dimen.size_14sp)
                getAmtSubTitleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())

            }
            // couponType is matched without regard to case, and a null or unknown type falls
            // through to the benefits label.
            when (transactionAbortCouponDataModel?.couponType?.lowercase()) {
                "cashback" -> {
                        if (!isOfferApplied) {
                            mainButtonTextView?.text = "Book Now & Avail Cashback"
                        }else{
                            mainButtonTextView?.text = "Book Now"
                        }
                    }

                    "discount+cashback" -> {
                        // Price mode needs a non-empty couponAmt and a ticketAmount above 0;
                        // otherwise the generic label is used. When the offer is not applied, the
                        // old fare is struck through and the new fare is ticketAmount minus
                        // couponAmt, floored at 0: 850 and "100" give 750.00, and 850 and "900"
                        // give 0.00. When it is applied, ticketAmount itself is shown. couponAmt
                        // must parse as a float, or toFloat throws NumberFormatException.
                        if (transactionAbortCouponDataModel?.couponAmt.isNullOrEmpty()
                                .not() && ticketAmount > 0
                        ) {
                            mainButtonTextView?.text = "Book Now @ "
                            if (!isOfferApplied) {
                                // In this branch the struck fare is the raw Float text, such as
                                // 850.0, while the discount branch formats it to two decimal
                                // places.
                                mainButtonStrickTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + ticketAmount
                                // The OR keeps the text's existing paint flags and adds
                                // strike-through to them.
                                mainButtonStrickTextView?.paintFlags =
                                mainButtonStrickTextView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                                mainButtonStrickTextView?.visibility = View.VISIBLE
                                var subtrackAmount =
                                    ticketAmount - (transactionAbortCouponDataModel?.couponAmt.toString()
                                        .toFloat())
                                if (subtrackAmount < 0) {
                                    subtrackAmount = 0f
                                }
                                // The "%.2f" pattern formats with the default locale, so the
                                // decimal separator follows the device settings.
                                mainButtonAmountTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + "%.2f".format(
                                        subtrackAmount
                                    )
                            } else {
                                mainButtonAmountTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + "%.2f".format(
                                        ticketAmount
                                    )
                            }
                            mainButtonAmountTextView?.visibility = View.VISIBLE
                        } else {
                            mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                        }
                    }

                    "discount" -> {
                        // This works the same as discount+cashback, except that the struck fare is
                        // formatted to two decimal places.
                        if (transactionAbortCouponDataModel?.couponAmt.isNullOrEmpty()
                                .not() && ticketAmount > 0
                        ) {
                            mainButtonTextView?.text = "Book Now @ "
                            if (!isOfferApplied) {
                                mainButtonStrickTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + "%.2f".format(
                                        ticketAmount
                                    )
                                mainButtonStrickTextView?.paintFlags =
                                mainButtonStrickTextView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                                mainButtonStrickTextView?.visibility = View.VISIBLE
                                var subtrackAmount =
                                    ticketAmount - (transactionAbortCouponDataModel?.couponAmt.toString()
                                        .toFloat())
                                if (subtrackAmount < 0) {
                                    subtrackAmount = 0f
                                }
                                mainButtonAmountTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + "%.2f".format(
                                        subtrackAmount
                                    )
                            } else {
                                mainButtonAmountTextView?.text =
                                    context.resources.getString(R.string.rupee_string) + "%.2f".format(
                                        ticketAmount
                                    )
                            }
                            mainButtonAmountTextView?.visibility = View.VISIBLE
                        } else {
                            mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                        }
                    }

                    else -> {
                        mainButtonTextView?.text = "Book Now to Enjoy Benefits"
                    }
            }
            // A remote animation loads asynchronously and is set on the view only when it arrives;
            // if loading fails, the failure is only recorded with its message. Without a URL, the
            // bundled gift animation is used.
            if (!transactionAbortCouponDataModel.lottieUrl.isNullOrEmpty()) {
                LottieCompositionFactory.fromUrl(context, transactionAbortCouponDataModel.lottieUrl)
                    .addListener { composition ->
                        giftLottieView.setComposition(composition!!)
                    }
                    .addFailureListener { throwable ->
                        AppPreferences.getInstance().recordTimeEvent("Lottie Exception",throwable.message)
                    }
            } else {
                giftLottieView.setAnimation(R.raw.gift_back_bottomsheet_payment)
            }
            // Same hint logic as in showNewBackToSeatDialog, but applied to the coupon block's own
            // views; here the fare hint breaks as "Fare may\nincrease".
            if (!discountedAmount.isNullOrEmpty()) {
                couponFirstImageView.setAnimation(R.raw.ic_offers_lot)
                couponSecondImageView.setAnimation(R.raw.ic_no_seats_lot)
                val couponPlainText = "Risk of missing\n"
                val spannableBuilder = SpannableStringBuilder()
                spannableBuilder.append(
                    SpannableString(couponPlainText).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                            0,
                            couponPlainText.length,
                            0
                        )
                    }
                )
                spannableBuilder.append(
                    SpannableString(discountedAmount).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchBackGround)),
                            0,
                            discountedAmount.length,
                            0
                        )
                    }
                )
                // Append " savings!" with black_color (from resources)
                val savingsText = " savings!"
                spannableBuilder.append(
                    SpannableString(savingsText).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                            0,
                            savingsText.length,
                            0
                        )
                    }
                )

                // Set the spannable text to the TextView
                couponFirstTitleText?.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                couponSecondTitleText?.text = "Seat(s) may be\nunavailable"
            } else {
                couponFirstImageView.setAnimation(R.raw.ic_no_seats_lot)
                couponSecondImageView.setAnimation(R.raw.ic_price_increase_lot)
                couponFirstTitleText?.text = "Seat(s) may be\nunavailable"
                couponSecondTitleText?.text = "Fare may\nincrease"
            }
        }

        /**
         * Shows an editable GST form filled in with the given values. CONFIRM checks the fields in
         * a fixed order and shows only the first failure. On success it passes the company,
         * address and registration back to the ABPassengerInfoFragment context and closes. The
         * cancel icon closes the form without passing anything back.
         */
        fun showGstDetailsDialog(context: Context, registrationNumberData :String,companyNameData:String,addressData:String, gstRegEx: String) {
            // Create a custom dialog instance
            var sanitizedText :  StringBuilder? = null
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_gst_details)

            // Get the buttons from the dialog layout
            val searchButton = dialog.findViewById<CardView>(R.id.searchButton)
            val cancelImage = dialog.findViewById<ImageView>(R.id.cancelIconImageView)
            val mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleTextView = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val verifyTextView = dialog.findViewById<ABCustomTextView>(R.id.verifyTextView)
            val registrationErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.registrationErrorTextView)
            val companyErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.companyErrorTextView)
            val addressErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.addressErrorTextView)
            val registrationNumberEditText = dialog.findViewById<ABCustomEditText>(R.id.registrationNumberEditText)
            val companyNameEditText = dialog.findViewById<ABCustomEditText>(R.id.companyNameEditText)
            val addressEditText = dialog.findViewById<ABCustomEditText>(R.id.addressEditText)

            val edittextUnfilledColor = context.let {
                ContextCompat.getColorStateList(
                    it,
                    R.color.gst_grey_color
                )
            }
            val searchBackGroundColor = context.let {
                ContextCompat.getColorStateList(
                    it,
                    R.color.searchBackGround
                )
            }
            val mainButtonUnfilledColor = context.let {
                ContextCompat.getColorStateList(
                    it,
                    R.color.gst_button_grey_color
                )
            }
            val mainButtonFilledColor = context.let {
                ContextCompat.getColorStateList(
                    it,
                    R.color.white
                )
            }

            addressEditText?.filters = EmojiFilter.getFilters()
            registrationNumberEditText?.setText(registrationNumberData)
            companyNameEditText?.setText(companyNameData)
            addressEditText?.setText(addressData)

            // The button starts in its enabled colours, and nothing in the form's state changes
            // them afterwards.
            searchButton?.setCardBackgroundColor(searchBackGroundColor)
            mainButtonTextView?.setTextColor(mainButtonFilledColor)
            verifyTextView?.setTextColor(mainButtonUnfilledColor)
            verifyTextView?.visibility = View.GONE
            mainButtonTextView?.text = "CONFIRM"

            // Keeps a copy of the registration number without spaces
            registrationNumberEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                // Each change rebuilds the copy from scratch; for example, "22 AB" becomes "22AB".
                // Only plain spaces are dropped, not tabs or other whitespace.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    sanitizedText = StringBuilder()
                    for (char in s) {
                        if (char != ' ') {
                            sanitizedText!!.append(char)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // Checks run from top to bottom and stop at the first failure. Each branch resets only
            // the fields checked before it, so an error already shown for a later field stays on
            // screen when an earlier field then fails.
            searchButton?.setOnClickListener {
                if (registrationNumberEditText?.text!!.isEmpty()){
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    registrationErrorTextView?.visibility = View.VISIBLE
                    registrationErrorTextView?.text = "Please enter registration number"
                }else if (!matchesRegex( sanitizedText?.toString() ?: registrationNumberEditText.text.toString(),gstRegEx)){
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    registrationErrorTextView?.visibility = View.VISIBLE
                    registrationErrorTextView?.text = "Please enter valid registration number"
                }else if (companyNameEditText?.text!!.isEmpty()){
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.text = "Please enter company name"
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    companyErrorTextView?.visibility = View.VISIBLE
                }else if (companyNameEditText.text!!.length<3){
                    registrationErrorTextView?.visibility = View.GONE
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    companyErrorTextView?.visibility = View.VISIBLE
                    companyErrorTextView?.text = "Company name should be minimum 3 characters"
                }
                else if (addressEditText?.text!!.isEmpty()){
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.visibility = View.GONE
                    addressErrorTextView?.text = "Please enter address"
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    addressErrorTextView?.visibility = View.VISIBLE
                }
                else if (addressEditText.text!!.length<5){
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.visibility = View.GONE
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    addressErrorTextView?.text = "Address should be minimum 5 characters"
                    addressErrorTextView?.visibility = View.VISIBLE
                }
                else{
                    // All fields passed, so the normal backgrounds are restored and every error is
                    // hidden before the values are handed back. The registration number passed on
                    // is the raw field text, spaces included, not the sanitized copy.
                    addressEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    registrationNumberEditText.background = context.resources.getDrawable(R.drawable.rounded_edittext)
                    registrationErrorTextView?.visibility=View.GONE
                    companyErrorTextView?.visibility=View.GONE
                    addressErrorTextView?.visibility=View.GONE
                    // The screen keeps the registration number in its boardingPointTag field (setHeaderDetails'
                    // third argument), which it hands back as this dialog's first value.
                    (context as ABPassengerInfoFragment).setHeaderDetails(companyNameEditText.text.toString() ,addressEditText.text.toString() ,registrationNumberEditText.text.toString())
                    dialog.dismiss()
                }
            }

            cancelImage?.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        /**
         * Compiles the pattern on every call, so an invalid pattern throws PatternSyntaxException
         * even when text is null. A null text gives false. Otherwise the whole text must fit the
         * pattern, not just part of it: "[0-9]{2}" matches "12" but not "123". matches() runs
         * twice, once for the log line and once for the result.
         */
        fun matchesRegex(text: String?, regexPattern: String): Boolean {
            val pattern: Pattern = Pattern.compile(regexPattern)
            if (text == null)
                return false
            val match: Matcher = pattern.matcher(text)
            Log.v("matched"," "+match.matches())
            return match.matches()
        }

        /**
         * Shows a single-button information sheet that reuses custom_dialog_back_to_seat, with the
         * back button, spacer and title hidden at first. The content comes from an overlay
         * response, a list of lines, or both; when both are given, the list sets the title and the
         * message. OK only closes the sheet, except that overlay messageType "5" also sends the
         * ABBoardingDroppingSeatSelectionFragment context back to search.
         */
        @JvmStatic
        fun showInfoDialog(
            context: Context,
            messageType: Int,
            abinfooverlayResponse: ABInfoOverlayResponse?,
            infoList: ArrayList<String>?,
            infoListTitle: String?,
            firstText: String?,
            secondtext: String?
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)

            val searchButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonTextView = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleTextView = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val messageTextView = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val infoListLayout = dialog.findViewById<LinearLayout>(R.id.infoOverListLayout)
            val spaceView = dialog.findViewById<View>(R.id.spaceView)

            val backButton = dialog.findViewById<CardView>(R.id.backButton)
            backButton!!.visibility = View.GONE
            spaceView!!.visibility = View.GONE
            titleTextView!!.visibility = View.GONE
            mainButtonTextView?.setTextSize(17f)
            mainButtonTextView?.text = "OK"
            // This local String shadows the Int parameter of the same name, so the OK button
            // checks only the overlay response's messageType. Without a response it stays empty.
            var messageType = ""

            // The title is made visible only for a non-empty messageTitle, and only the first
            // subtitle line is shown.
            if (abinfooverlayResponse != null) {
                titleTextView.text = abinfooverlayResponse.messageTitle ?: ""
                if (abinfooverlayResponse.messageTitle != null) {
                    if (abinfooverlayResponse.messageTitle.length > 0) {
                        titleTextView.visibility = View.VISIBLE
                    }
                }
                if (!abinfooverlayResponse.messageSubTitle.isNullOrEmpty()) {
                    if (abinfooverlayResponse.messageSubTitle.size > 0) {
                        messageTextView?.text = abinfooverlayResponse.messageSubTitle[0] ?: ""
                    }
                }
                messageType = abinfooverlayResponse.messageType ?: ""
            }
            // A list replaces the overlay title with infoListTitle. A single entry goes into the
            // message view. Two or more entries, or none, hide the message view and inflate one
            // row per entry, so an empty list shows neither a message nor any rows.
            if (infoList != null) {
                titleTextView.visibility = View.GONE
                titleTextView.text = infoListTitle
                titleTextView.visibility = View.VISIBLE
                if (infoList.size == 1) {
                    messageTextView!!.text = infoList[0]
                } else {
                    messageTextView!!.visibility = View.GONE
                    // Removes any existing rows so that the layout holds only this list's entries.
                    infoListLayout!!.removeAllViews()
                    for (infoListText in infoList) {
                        val infoListRowItem: View = LayoutInflater.from(context)
                            .inflate(R.layout.row_termsconditionsinfo_seat, infoListLayout, false)
                        val listText = infoListRowItem.findViewById<ABCustomTextView>(R.id.info_list)
                        listText.setTextColor(context.resources.getColor(R.color.textcolor))
                        listText.setTextSize(16f)
                        listText.text = infoListText
                        infoListLayout.addView(infoListRowItem)
                    }
                }
            }
            // Hides the title whenever nothing gave it text, for example when there is no response
            // and no list, or when infoListTitle is null.
            if (titleTextView.text.equals("")) {
                titleTextView.visibility = View.GONE
            }
            searchButton!!.setOnClickListener { view: View? ->
                dialog.dismiss()
                // Only the exact text "5" redirects, and in that case the Context must be an
                // ABBoardingDroppingSeatSelectionFragment, or the cast throws ClassCastException.
                if (messageType.equals("5")) {
                    (context as ABBoardingDroppingSeatSelectionFragment).redirectToSearch()
                }
            }

            backButton.setOnClickListener { view: View? ->
                dialog.dismiss()
            }
            // A dialog created in this call is not yet showing, so the check passes and the sheet
            // is shown.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

    }
}
