package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.ecommerce.Product
import com.google.firebase.analytics.FirebaseAnalytics
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for the booking confirmation page.
 */
class ConfirmationViewModel(
    private val application: Application,
) : AndroidViewModel(application) {
    private val analytics = AppPreferences.getInstance()
    /**
     * Every getter and setter below reads this lateinit field. They throw
     * UninitializedPropertyAccessException until it is assigned.
     */
    private lateinit var confirmationData: ABConfirmationActivityViewModelData
    private lateinit var analyticsParams: HashMap<String, Any>

    private var passengers: ArrayList<ABPassengerInfo>? = null

    private var lastRouteKey: String = ""

    fun trackPurchaseAnalytics(context: Context) {
        // Purchase events are logged only when the payment request carries a return leg. The fare,
        // route and bus type all come from the return journey.
        if (getPaymentRequest()?.rtn != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            // Counts seats by comma, so "12,13,14" gives 3. The !! throws if rtn is present but
            // has no selectedSeats. An empty string still counts as 1.
            val travellerCount = getPaymentRequest()?.rtn?.selectedSeats!!.split(",").size
            analytics.recordTimeEvent("quantity", travellerCount.toString())
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, getPaymentResponse()?.order_id)
            bundle.putString(
                FirebaseAnalytics.Param.LOCATION,
                getReturnSearchData()?.getSourceName() + " - " + getReturnSearchData()?.getDestinationName(),
            )
            bundle.putString(FirebaseAnalytics.Param.ORIGIN, getReturnSearchData()?.getSourceName())
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, getReturnSearchData()?.getDestinationName())
            bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, getReturnServiceDetails()?.getBusTypeName())
            bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, travellerCount.toLong())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, getReturnFare().toDouble())

            firebaseAnalytics.logEvent("purchase", bundle)
            // first_purchase is sent in addition to purchase, with the same bundle.
            if (isFirstPurchase()) {
                firebaseAnalytics.logEvent("first_purchase", bundle)
            }

            // 'Facebook' logging
            val logger = AppEventsLogger.newLogger(context)
            val fbParams = Bundle()
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, getPaymentResponse()?.order_id)
            fbParams.putString(
                AppEventsConstants.EVENT_PARAM_SEARCH_STRING, getReturnSearchData()?.getSourceName() + " - " +
                        getReturnSearchData()?.getDestinationName(),
            )
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, getReturnServiceDetails()?.getBusTypeName())
            fbParams.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, travellerCount)
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
            val currencySymbol: String = "INR"
            // Currency.getInstance needs a valid ISO 4217 code. An unknown code throws
            // IllegalArgumentException.
            val currency: Currency = Currency.getInstance(currencySymbol)
            // BigDecimal.valueOf builds the amount from the double's decimal string form, so 450.5
            // stays 450.5.
            logger.logPurchase(BigDecimal.valueOf(getReturnFare().toDouble()), currency, fbParams)
        }
    }

    fun trackEcommerceProduct() {
        try {
            if (getReturnSearchData() != null) {
                // All of these must be non-null, because the Product builder below dereferences
                // the agent name and bus type with !!.
                if (getReturnSearchData()?.getSourceName() == null ||
                    getReturnSearchData()?.getDestinationName() == null ||
                    getReturnServiceDetails() == null ||
                    getReturnServiceDetails()?.getTravelerAgentName() == null ||
                    getReturnServiceDetails()?.getBusTypeName() == null
                ) {
                    return
                }

                val p: Product =
                    Product()
                        .setName(getReturnSearchData()?.getSourceName() + "-" + getReturnSearchData()?.getDestinationName())
                        .setCategory(getReturnServiceType())
                        .setBrand(getReturnServiceDetails()?.getTravelerAgentName()!!)
                        .setVariant(getReturnServiceDetails()?.getBusTypeName()!!)
                        .setPrice(getFare().toFloat().toDouble())

                // The check for an empty string matters because "".split(",") gives one empty
                // element, which would count as one seat.
                if (getPaymentRequest() != null && getPaymentRequest()?.rtn != null &&
                    getPaymentRequest()?.rtn?.selectedSeats != null &&
                    getPaymentRequest()?.rtn?.selectedSeats != ""
                ) {
                    p.setQuantity(
                        getPaymentRequest()?.rtn?.selectedSeats?.split(",")!!.toTypedArray().size,
                    )
                }
            }
        } catch (ex: Exception) {
            // Any exception while building the product is printed and swallowed.
            ex.printStackTrace()
        }
    }

    fun addPassengerViews(
        getTicket: GetTicket,
        passengerLayout: LinearLayout,
        context: Context,
        tempSeats: ArrayList<String>,
    ) {
        // Clears earlier rows so that calling this again does not duplicate passengers.
        passengerLayout.removeAllViews()
        val seats: ArrayList<String>? = extractFirstSeats(tempSeats)

        if (getTicket.getPassengerdetails() != null && getTicket.getPassengerdetails().size > 0) {
            for (i in 0 until getTicket.getPassengerdetails().size) {
                // The view is inflated with attachToRoot false so the parent's layout params
                // apply, and it is added explicitly below.
                val view: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.passenger_confirm_details, passengerLayout, false)

                val imageView = view.findViewById<ImageView>(R.id.imageView)
                val nameTextView = view.findViewById<TextView>(R.id.passengerNameTextView)

                val ageTextView = view.findViewById<TextView>(R.id.ageTextView)
                val seatsTextView = view.findViewById<TextView>(R.id.seatsTextView)

                // The comparison ignores case. Any other value, including null, gets the woman
                // icon.
                if (getTicket.getPassengerdetails().get(i).getGenderType()
                        .equals("Male", true)
                ) {
                    imageView.setImageResource(R.drawable.ic_man)
                } else {
                    imageView.setImageResource(R.drawable.ic_woman)
                }

                if (getTicket.getPassengerdetails().get(i).getPassengerName() != null) {
                    nameTextView
                        .setText(getTicket.getPassengerdetails().get(i).getPassengerName())
                }
                if (getTicket.getPassengerdetails().get(i).getGenderType() != null) {
                    getTicket.getPassengerdetails().get(i)
                        .getGenderType()
                }
                // The age is shown with a " yrs" suffix, so 34 shows as "34 yrs".
                if (getTicket.getPassengerdetails().get(i).getAge() != null) {
                    val age = getTicket.getPassengerdetails().get(i).getAge()
                    ageTextView.setText("$age yrs")
                }
                // This seat number is replaced below whenever tempSeats yields any seats.
                if (getTicket.getPassengerdetails().get(i).getSeatNum() != null) {
                    seatsTextView.setText(getTicket.getPassengerdetails().get(i).getSeatNum())
                }
                // Seats from tempSeats override the ticket's own seat numbers. seats[i] needs at
                // least as many entries as there are passengers, or it throws
                // IndexOutOfBoundsException.
                if (seats != null && seats.size > 0) {
                    seatsTextView.setText(seats[i])
                }
                passengerLayout.addView(view)
            }
        }
    }

    fun trackBranchPurchase(context: Context) {
        if (getOnwardSearchData() != null) {
            // Only fires for a round trip (the onward search has a return date) when the selection
            // source matches the return-journey string, compared without case.
            if (getOnwardSearchData()?.getRdate() != null && analytics.getSourceOfSelection()
                    .equals(application.getString(R.string.from_return_journy), true)
            ) {
                // Quantity comes from the top-level selectedSeats, not the rtn leg, and the !!
                // throws if it is null. "5,6" gives 2.
                val seatList: List<String> = getPaymentRequest()?.selectedSeats!!.split(",")

                val quantity = seatList.size
                val price: Double = getReturnFare().toDouble()

                val busNameObj: StringBuilder = StringBuilder()

                if (getReturnServiceDetails() != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    // "RTC" when the return service's isRTC matches the R.string.isRTC value,
                    // ignoring case. Otherwise "Travels".
                    val serviceType: String =
                        if (getReturnServiceDetails()?.getIsRTC() != null &&
                            getReturnServiceDetails()?.getIsRTC()
                                .equals(application.getString(R.string.isRTC), true)
                        ) {
                            "RTC"
                        } else {
                            "Travels"
                        }
                    busNameObj.append(serviceType)
                }

                val busTypeName: StringBuilder = StringBuilder()

                if (getReturnServiceDetails() != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    if (getReturnServiceDetails()?.getBusTypeName() != null) {
                        // A leading comma is added, so a bus type of "AC Sleeper" is sent as ",AC
                        // Sleeper". The same applies to the agent name in category.
                        busTypeName.append("," + getReturnServiceDetails()?.getBusTypeName())
                    }
                }

                val category: StringBuilder = StringBuilder()

                if (getReturnServiceDetails() != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    if (getReturnServiceDetails()?.getTravelerAgentName() != null) {
                        category.append("," + getReturnServiceDetails()?.getTravelerAgentName())
                    }
                }

                val buo =
                    BranchUniversalObject()
                        .setContentMetadata(
                            ContentMetadata()
                                .setPrice(price, CurrencyType.INR)
                                .d(busTypeName.toString())
                                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                                .f(category.toString())
                                .g(busNameObj.toString())
                                .setQuantity(quantity.toDouble())
                                .i(getReturnSearchData()?.getSourceName() + " - " + getReturnSearchData()?.getDestinationName())
                                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT),
                        )

                val event: BranchEvent =
                    BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                        .j(if (getPaymentRequest()?.couponCode != null) getPaymentRequest()?.couponCode else "")
                        .setCurrency(CurrencyType.INR)
                        .o(getReturnTicketId().toString())
                        .m(price)
                        .n(getReturnSearchData()?.getSourceName() + " - " + getReturnSearchData()?.getDestinationName())

                // Pass the analyticsParams HashMap to the Branch event
                for ((key, value) in analyticsParams) {
                    event.addCustomDataProperty(key, value.toString())
                }

                event
                    .addContentItems(buo)
                    .logEvent(context)
            }
        }
    }

    fun submitBooking(abRequest: ABRequest) {
        // Runs on the IO dispatcher because it reads package info and the secure-settings content
        // resolver. The fields are set on abRequest after this method returns, so a caller that
        // reads them right away may not see them yet.
        viewModelScope.launch(Dispatchers.IO) {
            val packageInfo =
                application.applicationContext.getPackageManager()
                    .getPackageInfo(application.applicationContext.getPackageName(), 0)
            // versionName can be null if the manifest declares none.
            val versionName = packageInfo.versionName

            abRequest.setApp_version(versionName)
            abRequest.setDevice_id(
                Settings.Secure.getString(
                    application.applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID,
                ),
            )
            abRequest.setPlatform(
                "android",
            )
        }
    }

    /**
     * A getter for the payment ref ID
     */
    fun getPaymentRefId(): String? {
        return confirmationData.getPaymentRefId()
    }

    /**
     * A getter for the prime ID
     */
    fun getPrimeId(): String? {
        return confirmationData.getPrimeId()
    }

    /**
     * A getter for the paid amount
     */
    fun getPaidAmount(): String? {
        return confirmationData.getPaidAmount()
    }

    /**
     * A getter for the payment mode name
     */
    fun getPaymentModeName(): String? {
        return confirmationData.getPaymentModeName()
    }

    /**
     * A getter for the passenger details
     */
    fun getPassengerDetailsList(): ArrayList<ABPassengerInfo>? {
        return confirmationData.getPassengerDetailsList()
    }

    /**
     * A getter for the rating value
     */
    fun getRating(): Int {
        return confirmationData.getRating()
    }

    /**
     * A setter for the original fare for both return and onward
     */
    fun setOriginalFareReturnAndOnward(originalFareReturnAndOnward: String) {
        confirmationData.setOriginalFareReturnAndOnward(originalFareReturnAndOnward)
    }

    /**
     * A setter for the operator discount
     */
    fun setOperatorDiscount(operatorDiscount: Float?) {
        confirmationData.setOperator_discount(operatorDiscount)
    }

    /**
     * A setter for the reference note
     */
    fun setReferenceNote(referenceNote: String) {
        // The note is kept in lastRouteKey, not in confirmationData.
        lastRouteKey = referenceNote
    }

    /**
     * Sets the enabled state of the share on WhatsApp button.
     */
    fun updateWhatsAppVisibility(
        whatsappImageView: ImageView,
        whatsAppTextView: ABCustomTextView,
    ) {
        val whatsAppObject: String? = AppPreferences.getInstance().getWhatsAppObject()
        // These values are the View visibility constants, with 0 for VISIBLE and 8 for GONE.
        var visibility = 0

        if (whatsAppObject != null) {
            if (AppPreferences.getInstance().getWhatsAppObjectPart(0) != null && !TextUtils.isEmpty(
                    AppPreferences.getInstance().getWhatsAppObjectPart(0),
                )
            ) {
                val part0 = AppPreferences.getInstance().getWhatsAppObjectPart(0)
                // Part 0 equal to "1" shows the icon. The text view's visibility is left as it was
                // in this branch.
                if (part0 == "1") {
                    visibility = 0
                    whatsappImageView.visibility = visibility

                    if (AppPreferences.getInstance().getWhatsAppObjectPart(2) != null && !TextUtils.isEmpty(
                            AppPreferences.getInstance().getWhatsAppObjectPart(2),
                        )
                    ) {
                        val part2 = AppPreferences.getInstance().getWhatsAppObjectPart(2)

                        // Part 2 equal to "1" shows the enabled drawable and enables sharing. If
                        // part 2 is null or empty, the drawable and the enabled state are not
                        // touched.
                        if (part2 != null && part2 == "1") {
                            whatsappImageView.setImageDrawable(
                                ContextCompat.getDrawable(application, R.drawable.whatsapp_enabled),
                            )
                            setEnabledShareWhatsApp(true)
                        } else {
                            whatsappImageView.setImageDrawable(
                                ContextCompat.getDrawable(application, R.drawable.whatsapp_disabled),
                            )
                            setEnabledShareWhatsApp(false)
                        }
                    }
                } else {
                    // Any part-0 value other than "1" hides both the icon and its label.
                    visibility = 8
                    whatsappImageView.visibility = visibility
                    whatsAppTextView.visibility =
                        visibility
                }
            }
        } else {
            visibility = 8
            whatsappImageView.visibility = visibility
            whatsAppTextView.visibility = visibility
        }

        // This runs after the preference checks, so an enableWhatsApp of "0" in the search bundle
        // hides both views whatever the preferences said.
        if (getSearchBundle() != null) {
            if (getSearchBundle()!!.getEnableWhatsApp() != null &&
                getSearchBundle()!!.getEnableWhatsApp()
                    .isNotEmpty()
            ) {
                if (getSearchBundle()!!.getEnableWhatsApp() == "0") {
                    visibility = 8
                    whatsappImageView.visibility = visibility
                    whatsAppTextView.visibility =
                        visibility
                }
            }
        }
    }

    /**
     * Sets the paid amount value in the view model.
     */
    fun setPaidAmount(amount: String) {
        confirmationData.setPaidAmount(amount)
    }

    /**
     * A setter for the payment ref id
     */
    fun setPaymentRefId(paymentRefId: String) {
        confirmationData.setPaymentRefId(paymentRefId)
    }

    /**
     * A setter for the list of passenger details
     */
    fun setPassengerDetailsList(list: ArrayList<ABPassengerInfo>?) {
        confirmationData.setPassengerDetailsList(list)
    }

    /**
     * A setter for the payment mode name
     */
    fun setPaymentModeName(paymentModeName: String) {
        confirmationData.setPaymentModeName(paymentModeName)
    }

    /**
     * Track Book Return
     */
    fun trackBookReturnClick() {
        try {
            val map: HashMap<String, String> = HashMap()
            map.put("Category", "Confirmation")
            map.put("Action", "Confirmation-BookReturn-Click")
            map.put("Label", "Users clicked “book return” button for return booking")

            val appPreferences: AppPreferences = AppPreferences.getInstance()
            // Failures are printed and swallowed so that tracking never interrupts the
            // confirmation flow.
            appPreferences.trackEvent2("Book Return", map)
        } catch (oException: Exception) {
            oException.printStackTrace()
        }
    }
}
