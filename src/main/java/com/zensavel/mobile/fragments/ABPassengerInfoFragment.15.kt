package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.s
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * This is an activity, since it extends BaseActivity. It passes itself as the Context for its
 * dialogs and adapters.
 */
class ABPassengerInfoFragment : BaseActivity(),
    AsyncTaskRunner.AsyncResponseListener,
    FareAdapter,
    HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var isFirstLoad = true
    private var arguments: Bundle? = null
    private var rawPassengerKey: String? = null
    private var allValid = false
    private var baseFare = false
    private var couponDiscount = 0.0f
    private var fareAmount2 = 0.0f
    private var insuranceAmount = 0.0f
    private var discountAmount = 0.0f
    private var drawerToggleImage: ImageView? = null
    private var alertDialog: AlertDialog? = null
    private var insuranceCount = 0
    private var primeInfoDetails: ABprimeInfoDetails? = null
    private var darshanDate: String? = null
    private var isNameAvailable = false
    private var fareDetails: ArrayList<ABFareObjResponse?>? = null

    /**
     * Non-members get the inaugural offer views only when an offer exists. Members get the prime
     * views only when primeInfoDetails is set. Otherwise nothing changes.
     */
    private fun updatePrimeInfo() {
        if (!helper.isPrimeMember) {
            if (helper.getInauguralOffer() != null) {

                binding!!.boardingNames.setVisibility(View.VISIBLE)
                updateTitleText()
                // Parts 4 and 5 are each checked in their own try, so a failure reading one does
                // not skip the other.
                try {

                    updateInsuranceView()

                    // Part 4 equal to "1", ignoring case, opens the passenger toggle. Any other
                    // value, or null, leaves it alone.
                    if (AppPreferences.getInstance().getInauguralOfferPart(4) != null && AppPreferences.getInstance()
                            .getInauguralOfferPart(4).equals("1", ignoreCase = true)
                    ) {
                        onPassengerToggle()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                try {

                    if (AppPreferences.getInstance().getInauguralOfferPart(5) != null && AppPreferences.getInstance()
                            .getInauguralOfferPart(5).equals("1", ignoreCase = true)
                    ) {
                        binding!!.inauguralOfferInfoLayout.setVisibility(View.VISIBLE)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        } else if (primeInfoDetails != null) {
            binding!!.primeMemberLayout.setVisibility(View.VISIBLE)
            binding!!.boardingPointsTitle.setText(primeInfoDetails!!.welcomeName)
            binding!!.boardingSection.setText(primeInfoDetails!!.freeCancelHead)
            binding!!.freeCancelTextView.setText(primeInfoDetails!!.freeCancelText)
            binding!!.insuranceHeadTextView.setText(primeInfoDetails!!.insuranceHead)
            binding!!.insuranceTextView.setText(primeInfoDetails!!.insuranceText)
            binding!!.remainingFreeCancelsTextView.setText(primeInfoDetails!!.remainingFreeCancels)
            if (primeInfoDetails!!.remaingInsurance != null) {
                // remaingInsurance must hold an integer string. toInt() throws on anything else,
                // and nothing here catches it.
                insuranceCount = primeInfoDetails!!.remaingInsurance.toInt()
                // With no insurance left, the first insurance-details record is shown, and only if
                // the list is non-empty. Any other count hides that layout.
                if (insuranceCount == 0) {
                    binding!!.remainingInsuranceTextView.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    if (viewModel.getInsuranceDetailsList().size > 0) binding!!.insuranceDetailsLayout.setVisibility(View.VISIBLE) else binding!!.insuranceDetailsLayout.setVisibility(
                        View.GONE
                    )

                    if (viewModel.getInsuranceDetailsList().size > 0) {
                        binding!!.insuranceDetailsTextView.setText((viewModel.getInsuranceDetailsList().get(0) as ABInsuranceDetailsSugarRecord).text)
                        binding!!.insuranceDetailsSubTextView.setText((viewModel.getInsuranceDetailsList()
                            .get(0) as ABInsuranceDetailsSugarRecord).subText)
                    }
                } else {
                    binding!!.insuranceDetailsLayout.setVisibility(View.GONE)
                }
                binding!!.remainingInsuranceTextView.setText(primeInfoDetails!!.remaingInsurance)
            }

            binding!!.nonPrimeInfoLayout.setVisibility(View.GONE)
            // Free cancellations or seats used up: show the exhausted prime state
            if (primeInfoDetails!!.remainingFreeCancels.equals(
                    "0",
                    ignoreCase = true
                ) || primeInfoDetails!!.remainingFreeCancelsSeats.equals(
                    "0", ignoreCase = true
                )
            ) {
                // This overrides the count set above, so the view reads "0" even when only
                // remainingFreeCancelsSeats is "0".
                binding!!.remainingFreeCancelsTextView.setText("0")
                binding!!.boardingSection.setText(primeInfoDetails!!.exhaustPrimeHead)
                binding!!.boardingSection.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.exuast_text_color, null
                    )
                )
                binding!!.remainingFreeCancelsTextView.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.exuast_text_color, null
                    )
                )
                // The pieces are joined with no separator: the text, the rupee_string resource,
                // then the amount. A null amount is rendered as the text "null".
                binding!!.exhaustPrimeTextView.setText(
                    primeInfoDetails!!.exhaustPrimeText + getResources().getString(R.string.rupee_string) + primeInfoDetails!!.exhaustPrimeAmount
                )
                binding!!.exhaustPrimeSubTextView.setText(if (primeInfoDetails!!.exhaustPrimeSubText != null) primeInfoDetails!!.exhaustPrimeSubText else "")
                // The passenger offer is shown at most once, guarded by the view model's
                // isOfferShown flag.
                if (viewModel.getPassengerOffers() != null && !viewModel.isOfferShown()) {
                    showPassengerOffer()
                }
            }
        }
    }

    private fun showOfferDialog(aBPassengerOffers: ABPassengerOffers?, position: Int) {
        // The dialog is held in a Ref so the click lambdas below can reach it to dismiss or apply
        // after setup.
        val offerDialog = Ref.ObjectRef<Dialog?>()
        offerDialog.element = Dialog(this)
        offerDialog.element!!.setContentView(R.layout.pop_offer)
        val layoutParams = WindowManager.LayoutParams()
        val window = offerDialog.element!!.getWindow()
        // If the dialog has no window, nothing is configured or shown.
        if (window != null) {
            layoutParams.copyFrom(window.attributes)
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog fills the width and wraps
            // its content in height.
            layoutParams.width = -1
            layoutParams.height = -2
            window.setAttributes(layoutParams)
            val offerImageView: ImageView = offerDialog.element!!.findViewById(R.id.offerImageView)
            val offerTitleTextView: TextView = offerDialog.element!!.findViewById(R.id.offerTitleTextView)
            val offerSubTitleTextView: TextView = offerDialog.element!!.findViewById(R.id.offerSubTitleTextView)
            val offerDescriptionTextView: TextView = offerDialog.element!!.findViewById(R.id.offerDescriptionTextView)
            val descriptionLayout: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.descriptionLayout) as LinearLayout
            val couponCodeCopyLayout: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
            val offerCouponCode: TextView = offerDialog.element!!.findViewById(R.id.offerCouponCode)
            val offerCopyImageView: ImageView = offerDialog.element!!.findViewById(R.id.offerCopyImageView)
            val toolbar: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.toolbar) as LinearLayout
            val closeButton: Button = offerDialog.element!!.findViewById(R.id.closebtn_popoffer)
            val offerDescriptionLayout: RelativeLayout =
                offerDialog.element!!.findViewById<View>(R.id.offerDescriptionLayout) as RelativeLayout
            val homeScreenOffersLayout: RelativeLayout =
                offerDialog.element!!.findViewById<View>(R.id.homeScreenOffersLayout) as RelativeLayout
            val couponCodeTitleTextView: ABCustomTextView =
                offerDialog.element!!.findViewById<View>(R.id.couponCodeTitleTextView) as ABCustomTextView
            val moreOfferBackImageView: ImageView =
                offerDialog.element!!.findViewById<View>(R.id.moreOfferBackImageView) as ImageView
            toolbar.setVisibility(View.VISIBLE)
            // A null offer throws here, before any view is filled.
            couponCodeTitleTextView.text = aBPassengerOffers!!.coupon
            closeButton.text = "Apply Coupon"
            closeButton.visibility = View.VISIBLE
            offerDescriptionLayout.visibility = View.VISIBLE
            homeScreenOffersLayout.setVisibility(View.GONE)
            moreOfferBackImageView.setOnClickListener(View.OnClickListener { view ->
                dismissOfferDialog(
                    offerDialog,
                    view
                )
            })
            closeButton.setOnClickListener(View.OnClickListener { view ->
                applyOfferCoupon(
                    offerDialog,
                    this@ABPassengerInfoFragment,
                    position,
                    view
                )
            })
            if (AppPreferences.getInstance() != null) {
                offerTitleTextView.typeface = AppPreferences.getInstance().regularFont
                offerSubTitleTextView.typeface = AppPreferences.getInstance().regularFont
                offerDescriptionTextView.typeface = AppPreferences.getInstance().lightTypeface
                offerDescriptionTextView.movementMethod = ScrollingMovementMethod()
            }
            // The copy row appears only for a non-empty coupon code.
            if (aBPassengerOffers.couponCode == null || TextUtils.isEmpty(aBPassengerOffers.couponCode)) couponCodeCopyLayout.visibility =
                View.GONE else {
                couponCodeCopyLayout.visibility = View.VISIBLE
                offerCouponCode.text = "Coupon Code: " + aBPassengerOffers.couponCode
            }
            offerCopyImageView.setOnClickListener(View.OnClickListener { view ->
                copyCouponCode(
                    this@ABPassengerInfoFragment,
                    aBPassengerOffers,
                    view
                )
            })
            var descriptionLines: Array<String>? = null
            if (aBPassengerOffers.description != null) {
                // Multi-line descriptions are shown row by row, without trailing empty lines
                if (aBPassengerOffers.description.contains("\n")) descriptionLines =
                    aBPassengerOffers.description.split("\n".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                // A description made only of newlines, such as "\n\n", trims to an empty array. It
                // lands in the else branch and shows the raw text in the single text view, as a
                // one-line description does.
                if (descriptionLines != null && descriptionLines.size > 0) {
                    descriptionLayout.visibility = View.VISIBLE
                    offerDescriptionTextView.visibility = View.GONE
                    descriptionLayout.removeAllViews()
                    val lif = LayoutInflater.from(getContext())
                    descriptionLayout.removeAllViews()
                    var i = 0
                    val length = descriptionLines.size
                    while (i < length) {
                        val rowView =
                            lif!!.inflate(R.layout.row_offer_description, descriptionLayout, false)
                        val bulletView = rowView.findViewById<View>(R.id.bulletView)
                        val offerTextView = rowView.findViewById<TextView>(R.id.offerTextView)
                        val offerTermsTitleTextView = rowView.findViewById<TextView>(R.id.offerTermsTitleTextView)
                        val individualOfferRow = rowView.findViewById<LinearLayout>(R.id.individualOfferRow)
                        val rowLayout = rowView.findViewById<LinearLayout>(R.id.rowLayout)
                        val offerTermsTitleLayout = rowView.findViewById<LinearLayout>(R.id.offerTermsTitleLayout)
                        // Each row starts fully hidden, so an empty line still adds a row that
                        // takes no visible space.
                        bulletView.visibility = View.GONE
                        offerTermsTitleLayout.visibility = View.GONE
                        rowLayout.visibility = View.GONE
                        individualOfferRow.visibility = View.GONE
                        offerTermsTitleTextView.typeface = AppPreferences.getInstance().regularFont
                        offerTextView.typeface = AppPreferences.getInstance().lightTypeface
                        // A non-empty line after an empty one is a terms title
                        if (i != 0 && descriptionLines[i - 1].isEmpty() && descriptionLines[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            bulletView.visibility = View.GONE
                            rowLayout.visibility = View.GONE
                            offerTermsTitleLayout.visibility = View.VISIBLE
                            offerTermsTitleTextView.text = descriptionLines[i]
                        } else if (descriptionLines[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            rowLayout.visibility = View.VISIBLE
                            bulletView.visibility = View.VISIBLE
                            offerTermsTitleLayout.visibility = View.GONE
                            offerTextView.text = descriptionLines[i]
                        }
                        descriptionLayout.addView(rowView)
                        i++
                    }
                } else {
                    descriptionLayout.visibility = View.GONE
                    offerDescriptionTextView.visibility = View.VISIBLE
                    offerDescriptionTextView.text = aBPassengerOffers.description
                }
            }
            if (aBPassengerOffers.title != null) offerTitleTextView.text = aBPassengerOffers.title
            if (aBPassengerOffers.subTitle != null) offerSubTitleTextView.text = aBPassengerOffers.subTitle
            // The image is hidden when the URL is null or empty, or when there is no Wi-Fi or
            // mobile connection.
            if (aBPassengerOffers.imageUrl == null || aBPassengerOffers.imageUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) offerImageView.visibility =
                View.GONE else if (!AppPreferences.getInstance().isWifiOrMobileConnected) offerImageView.visibility =
                View.GONE else {
                s.h()
                    .l(aBPassengerOffers.imageUrl).c(R.drawable.abhibus_logo).g(offerImageView)
                offerImageView.visibility = View.VISIBLE
            }
            val window2 = offerDialog.element!!.getWindow()
            // Colour 0 is fully transparent, so only the pop_offer layout's own background is
            // drawn.
            if (window2 != null) window2.setBackgroundDrawable(ColorDrawable(0))
            // The dialog is never shown on a finishing activity, since Android rejects a window
            // whose activity is going away.
            if (!this.isFinishing) {
                offerDialog.element!!.show()
            }
        }
    }

    /**
     * This does nothing when the activity is finishing. Otherwise the dialog is kept in
     * alertDialog.
     */
    private fun showRetryDialog(str: String?) {
        if (!this.isFinishing) {
            alertDialog =
                AlertDialog.Builder(this).create()
            if (alertDialog != null) alertDialog!!.setMessage(str)
            if (alertDialog != null)
                alertDialog!!.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.alert_cancel),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        onBookingDialogDismissed(
                            this@ABPassengerInfoFragment,
                            dialogInterface,
                            i
                        )
                    })
            if (alertDialog != null)
                alertDialog!!.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.alert_retry),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        onPaymentFailedRetry(
                            this@ABPassengerInfoFragment,
                            dialogInterface,
                            i
                        )
                    })
            // Outside touches cannot close it, so the user must choose cancel or retry.
            if (alertDialog != null) alertDialog!!.setCanceledOnTouchOutside(false)
            // This runs however the dialog closes, including after either button.
            if (alertDialog != null) alertDialog!!.setOnDismissListener(
                DialogInterface.OnDismissListener { dialogInterface ->
                    onDialogDismissReset(
                        this@ABPassengerInfoFragment,
                        dialogInterface
                    )
                })
            if (alertDialog != null) {
                alertDialog!!.show()
            }
        }
    }

    /**
     * Reload and retry both reopen the insurance screen.
     */
    private fun onReloadClick() {
        openInsuranceScreen()
    }

    private fun onRetryClick() {
        openInsuranceScreen()
    }

    /**
     * The view argument is ignored. Dismissing happens only while the dialog is showing.
     */
    private fun dismissOfferDialog(objectRef: Ref.ObjectRef<Dialog?>, view: View?) {
        if (objectRef.element != null && objectRef.element!!.isShowing) {
            objectRef.element!!.dismiss()
        }
    }

    /**
     * These helpers take the instance explicitly so callers can reach its members without holding
     * the listeners themselves.
     */
    companion object {
        /**
         * The keyboard is hidden first, then the end-side drawer is toggled.
         */
        private fun onMenuClick(aBPassengerInfoFragment: ABPassengerInfoFragment) {
            aBPassengerInfoFragment.hideKeyboard()
            if (aBPassengerInfoFragment.binding!!.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                aBPassengerInfoFragment.binding!!.drawerLayout.closeDrawer(GravityCompat.END)
            } else {
                aBPassengerInfoFragment.binding!!.drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        fun refreshSection(aBPassengerInfoFragment: ABPassengerInfoFragment) {
            aBPassengerInfoFragment.setupPassengerList()
        }

        fun handlePaymentResponse(
            aBPassengerInfoFragment: ABPassengerInfoFragment,
            aBPaymentResponse: ABPaymentResponse
        ) {
            aBPassengerInfoFragment.handlePaymentResponse(aBPaymentResponse)
        }

        fun displayMessage(aBPassengerInfoFragment: ABPassengerInfoFragment, str: String?) {
            aBPassengerInfoFragment.showAlert(str)
        }
    }
}
