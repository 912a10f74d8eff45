/*
 * Builds and shows a bottom sheet from custom_dialog_seat_block in two variants that differ only
 * in where the button tap goes. showFragmentDialog calls backToSeatSelection on an
 * ABFinalPaymentFragment, and showActivitySeatBlockDialog calls onSeatBlockDialogAction on an
 * ABPaymentActivity, each after dismissing the sheet. Only the timerDialog mode fills in texts and
 * the animation; any other mode shows empty texts and a 'View Buses' button. A failure while
 * building the sheet is printed and nothing is shown.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class CustomDialogForSeatBlocking {

    companion object {

        /**
         * Precondition: context must be an ABFinalPaymentFragment, or the cast throws
         * ClassCastException at tap time, outside the builder's try block.
         */
        private fun onFragmentViewClick(
            bottomSheetDialog: BottomSheetDialog,
            context: Context,
            view: View
        ) {
            // Dismissed before the callback so the sheet is gone whatever the host does next.
            bottomSheetDialog.dismiss()
            (context as ABFinalPaymentFragment).backToSeatSelection(null)
        }

        /**
         * Same pattern for the activity variant: context must be an ABPaymentActivity.
         */
        private fun onActivityViewClick(
            bottomSheetDialog: BottomSheetDialog,
            context: Context,
            view: View
        ) {
            bottomSheetDialog.dismiss()
            (context as ABPaymentActivity).onSeatBlockDialogAction(null)
        }

        /**
         * context also serves as the BottomSheetDialog's context, and model only matters in
         * timerDialog mode.
         */
        @JvmStatic
        fun showFragmentDialog(
            context: Context,
            timerDialog: String,
            model: PaymentErrorMessageModel?
        ) {
            try {
                // findViewById on the dialog can return null, and each !! below throws if the
                // layout lacks that id; the catch at the end then prints it.
                val bottomSheetDialog = BottomSheetDialog(context)
                bottomSheetDialog.setContentView(R.layout.custom_dialog_seat_block)

                val titleTextView = bottomSheetDialog.findViewById<ABCustomTextView>(R.id.titleTextView)
                val subMessageTextView =
                    bottomSheetDialog.findViewById<ABCustomTextView>(R.id.subMessageTextView)
                val mainMessageTextView =
                    bottomSheetDialog.findViewById<ABCustomTextView>(R.id.mainMessageTextView)
                val iconImageView = bottomSheetDialog.findViewById<ImageView>(R.id.iconImageView)
                val animationView =
                    bottomSheetDialog.findViewById<LottieAnimationView>(R.id.animationView)
                val searchButton = bottomSheetDialog.findViewById<CardView>(R.id.searchButton)
                val mainButtonTextView = bottomSheetDialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)

                // Default button label, kept unless the timer branch sets buttonText.
                mainButtonTextView!!.text = "View Buses"

                var title = ""
                var buttonText = ""
                var message = ""
                var subMessage = ""

                // The mode match ignores case, so 'TIMERDIALOG' also qualifies; any other string
                // leaves title, message and subMessage empty.
                if (timerDialog.equals("timerDialog", ignoreCase = true)) {
                    // Neither a back press nor an outside touch can close the sheet; the button's
                    // handler dismisses it.
                    bottomSheetDialog.setCancelable(false)
                    bottomSheetDialog.setCanceledOnTouchOutside(false)

                    title = "Oops!"
                    buttonText = "Select seats"
                    message =
                        ("<font color=#000000>Your Booking time of</font> <br>" +
                                "<font color=#dc635b> 10 mins </font>" +
                                "<font color=#000000>has expired</font>")
                    subMessage = "Please select tour seat(s) again"

                    // Model text overrides defaults only when present: the first subtitle if
                    // non-null, and messageTitle, which is then parsed as HTML like the default
                    // message.
                    if (model != null) {
                        if (model.messageSubTitle.isNotEmpty()) {
                            model.messageSubTitle[0]?.let {
                                subMessage = it
                            }
                        }
                        model.messageTitle?.let {
                            message = it
                        }
                    }

                    // The looping timer animation replaces the static icon in this mode.
                    animationView!!.apply {
                        visibility = View.VISIBLE
                        iconImageView!!.visibility = View.GONE
                        setAnimation(R.raw.timer)
                        loop(true)
                        playAnimation()
                    }
                }

                // FROM_HTML_MODE_LEGACY exists only from API 24; older devices use the deprecated
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mainMessageTextView!!.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    mainMessageTextView!!.text = Html.fromHtml(message)
                }

                // In non-timer mode these set empty strings, clearing any text from the layout.
                titleTextView!!.text = title
                subMessageTextView!!.text = subMessage
                if (buttonText.isNotEmpty()) mainButtonTextView.text = buttonText

                searchButton!!.setOnClickListener { view ->
                    onFragmentViewClick(bottomSheetDialog, context, view)
                }

                // show() comes last, so a failure anywhere above leaves no half-filled sheet on
                // screen.
                bottomSheetDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the same sheet as showFragmentDialog; only the button handler differs, routing
         * the tap to onActivityViewClick.
         */
        @JvmStatic
        fun showActivitySeatBlockDialog(
            context: Context,
            timerDialog: String,
            model: PaymentErrorMessageModel?
        ) {
            try {
                val bottomSheetDialog = BottomSheetDialog(context)
                bottomSheetDialog.setContentView(R.layout.custom_dialog_seat_block)

                val titleTextView = bottomSheetDialog.findViewById<ABCustomTextView>(R.id.titleTextView)
                val subMessageTextView =
                    bottomSheetDialog.findViewById<ABCustomTextView>(R.id.subMessageTextView)
                val mainMessageTextView =
                    bottomSheetDialog.findViewById<ABCustomTextView>(R.id.mainMessageTextView)
                val iconImageView = bottomSheetDialog.findViewById<ImageView>(R.id.iconImageView)
                val animationView =
                    bottomSheetDialog.findViewById<LottieAnimationView>(R.id.animationView)
                val searchButton = bottomSheetDialog.findViewById<CardView>(R.id.searchButton)
                val mainButtonTextView = bottomSheetDialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)

                mainButtonTextView!!.text = "View Buses"

                var title = ""
                var buttonText = ""
                var message = ""
                var subMessage = ""

                if (timerDialog.equals("timerDialog", ignoreCase = true)) {
                    bottomSheetDialog.setCancelable(false)
                    bottomSheetDialog.setCanceledOnTouchOutside(false)

                    title = "Oops!"
                    buttonText = "Select seats"
                    message =
                        ("<font color=#000000>Your Booking time of</font> <br>" +
                                "<font color=#dc635b> 10 mins </font>" +
                                "<font color=#000000>has expired</font>")
                    subMessage = "Please select tour seat(s) again"

                    if (model != null) {
                        if (model.messageSubTitle.isNotEmpty()) {
                            // As in the fragment variant, a null first subtitle keeps the default
                            // sub-message.
                            model.messageSubTitle[0]?.let {
                                subMessage = it
                            }
                        }
                        model.messageTitle?.let {
                            message = it
                        }
                    }

                    animationView!!.apply {
                        visibility = View.VISIBLE
                        iconImageView!!.visibility = View.GONE
                        setAnimation(R.raw.timer)
                        loop(true)
                        playAnimation()
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mainMessageTextView!!.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    mainMessageTextView!!.text = Html.fromHtml(message)
                }

                titleTextView!!.text = title
                subMessageTextView!!.text = subMessage
                if (buttonText.isNotEmpty()) mainButtonTextView.text = buttonText

                // The cast happens on tap, so a wrong context type surfaces then, not while the
                // sheet is built.
                searchButton!!.setOnClickListener { view ->
                    onActivityViewClick(bottomSheetDialog, context, view)
                }

                bottomSheetDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
