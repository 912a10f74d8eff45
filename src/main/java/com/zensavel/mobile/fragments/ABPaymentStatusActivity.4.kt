package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPaymentStatusBinding
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R

class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmationCallback, ABApiClient.TicketDetailsCallback {
    private lateinit var binding: ActivityPaymentStatusBinding
    private var isBookingStatus = false
    private var isCancelled3 = false
    private var userSession: AppPreferences? = null
    private var bookingReference: String? = null
    private var baseFare = 0f
    private var operatorDiscount = 0f
    private var isNetBank = false
    private var searchBundle: ABSearchBundle? = null
    private var searchData: ABSearchData? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var returnSearchData: ABSearchData? = null
    private var returnBusType: String? = null
    private var paymentResponse: ABPaymentResponse? = null
    private val slideTransition: Transition = Slide(Gravity.BOTTOM)

    /**
     * Converts an animated fraction to a whole percent by truncation, for example 0.456 gives 45.
     * A null animator or value returns 1000, which is outside 0..100. A non-Float animated value
     * throws ClassCastException.
     */
    private fun getAnimatedPercent(animation: ValueAnimator?): Int {
        var value = 1000
        if (animation?.animatedValue != null) {
            value = (animation.animatedValue as Float * 100).toInt()
        }
        return value
    }

    /**
     * Plays the pending animation once, slides the action layout in, and marks isCancelled3 true
     * and isBookingStatus false. fetchTicketDetails is called last, after the progress loop has
     * started.
     */
    private fun showPaymentPending() {
        binding.paymentStatusText.text = "Bus partner didn't confirm Payment status"
        binding.paymentStatusAnimation.visibility = View.VISIBLE
        binding.paymentStatusAnimation?.repeatMode = LottieDrawable.RESTART
        binding.paymentStatusAnimation?.repeatCount = 0
        binding.paymentStatusAnimation?.speed = 0.8f
        binding.paymentStatusAnimation?.setAnimation(R.raw.pending_payment)
        binding.paymentStatusAnimation?.playAnimation()
        // The target must be added before beginDelayedTransition, which limits the slide to
        // linearLayout3. The transition must begin before the visibility change below, or the
        // change appears without animation.
        slideTransition.addTarget(R.id.linearLayout3)
        TransitionManager.beginDelayedTransition(binding.actionLayout, slideTransition)
        binding.actionLayout?.visibility = View.VISIBLE
        isCancelled3 = true
        isBookingStatus = false
        binding.actionLayout?.visibility = View.VISIBLE
        binding.getTicketText?.text = resources.getString(R.string.get_ticket)
        binding.progressAnimation?.repeatMode = LottieDrawable.RESTART
        // A repeat count of 5000 keeps the progress circle looping while ticket details are
        // fetched.
        binding.progressAnimation?.repeatCount = 5000
        binding.progressAnimation?.setAnimation(R.raw.progress_circle)
        binding.progressAnimation?.playAnimation()
        fetchTicketDetails()
    }


    private fun getTicketFailedText(): CharSequence {
        val builder = SpannableStringBuilder().append(resources.getString(R.string.ticket_failed_string))
        return builder
    }

    /**
     * Requires onwardServiceDetails, paymentResponse and userSession to be non-null, and
     * searchData to be non-null by the coupon check, because each is dereferenced with !! and a
     * null throws NullPointerException.
     */
    private fun trackPaymentStatus(show: Boolean, payableAmount: Double?) {
        // Starts from the search bundle when searchData exists; later putString calls overwrite
        // any keys with the same name.
        var bundle = Bundle()
        searchData?.let {
            bundle=AppPreferences.getInstance().buildSearchBundle(it)
        }
        // For net banking, bookingReference is sent as bank_type and the method is fixed to
        // "net_banking". Otherwise bookingReference itself is the method. Nothing is added when it
        // is null.
        if (bookingReference != null) {
            if (isNetBank) {
                bundle.putString("payment_method","net_banking")
                bundle.putString("bank_type",bookingReference)
            } else {
                bundle.putString("payment_method",bookingReference)
            }
        }
        val map = HashMap<String, String>()
        var serviceName: String?
        var busType: String?

        var orderId: String?
        var otherDiscounts = 0.0f
        var couponCode: String?
        var insurance: String?
        var route: String?

        if (onwardServiceDetails!!.travelerAgentName != null) {
            serviceName = onwardServiceDetails!!.travelerAgentName
            map["Service Name"] = serviceName
            bundle.putString("Operator_name",onwardServiceDetails!!.travelerAgentName)
        } else {
            map["Service Name"] = ""
        }

        bundle.putBoolean("status",show)

        if (onwardServiceDetails!!.busTypeName != null) {
            busType = onwardServiceDetails!!.busTypeName
            map["Bus Type"] = busType
            bundle.putString("bus_type",onwardServiceDetails!!.busTypeName)
        } else {
            map["Bus Type"] = ""
        }

        if (paymentResponse!!.order_id != null) {
            orderId = paymentResponse!!.order_id
            map["Order Id"] = orderId
            bundle.putString("Order Id",paymentResponse!!.order_id)
        } else {
            map["Order Id"] = ""
        }

        var totalDiscount = 0.0f

        // totalDiscount is operatorDiscount plus the parsed catCardDiscount, for example 20 +
        // "15.5" gives 35.5. When catCardDiscount is null or empty, operatorDiscount is not
        // counted either and the total stays 0. Non-numeric text makes toFloat throw
        // NumberFormatException.
        if (searchData != null) {
            if (searchData!!.catCardDiscount != null)
                if (!searchData!!.catCardDiscount.equals("", ignoreCase = true)) totalDiscount =
                    operatorDiscount + searchData!!.catCardDiscount.toFloat()
        }

        // A total of zero or below is reported as "NA" instead of a number.
        if (totalDiscount > 0) {
            otherDiscounts = totalDiscount
            map["Other Discounts"] = "$otherDiscounts"
        } else {
            map["Other Discounts"] = "NA"
        }
        if (searchData!!.couponCode != null) {
            couponCode = searchData!!.couponCode
            map["Coupon Code"] = couponCode
            bundle.putString("Coupon Code",searchData!!.couponCode)
        } else {
            map["Coupon Code"] = "NA"
        }
        // The amount key is added only when a payable amount is given.
        payableAmount?.let { bundle.putDouble("amount",it) }
        if (searchData!!.isInsuranceCheck) {
            insurance = searchData!!.insuranceAmount
            map["Insurance"] = insurance
            bundle.putString("Insurance",searchData!!.insuranceAmount)
        } else {
            map["Insurance"] = "NA"
            bundle.putString("Insurance","NA")
        }
        if (searchData != null) {
            if (searchData!!.sourceName != null && searchData!!.destinationName != null) {
                route = searchData!!.sourceName + " - " + searchData!!.destinationName
                map["Route"] = route
                route = searchData!!.sourceName + " - " + searchData!!.destinationName
                bundle.putString("Route",route)
            } else {
                map["Route"] = ""
                bundle.putString("Route","")
            }
        } else {
            map["Route"] = ""
            bundle.putString("Route","")
        }
        // This bundle always describes the onward leg, even on a round trip.
        map[Constants.TRIP_TYPE] = Constants.ONWARD_STR
        bundle.putString(Constants.TRIP_TYPE,Constants.ONWARD_STR)
        if (searchData != null) {
            if (searchData!!.rdate != null) {
                bundle.putString("return_date",searchData!!.rdate)
            } else {
                bundle.putString("return_date","NO")
            }
        } else {
            bundle.putString("return_date","NO")
        }
        if (searchData != null) {
            searchData!!.boardingName?.let { bundle.putString("boarding_point", it) }
            searchData!!.boardingTime?.let { bundle.putString("boarding_time", it) }
        }
        if (searchData != null) {
            searchData!!.droppingName?.let { bundle.putString("dropping_point", it) }
            searchData!!.endTime?.let {
                bundle.putString(
                    "dropping_time",
                    it
                )
            }
        }
        // Comparing with == true also treats a null searchBundle as "NO".
        if (searchBundle?.isOnwardRecoShown == true) {
            bundle.putString("reco_shown", "YES")
        } else {
            bundle.putString("reco_shown", "NO")
        }
        if (onwardServiceDetails!!.isRecommendedBindStatus) {
            bundle.putString("reco_selected","YES")
        } else {
            bundle.putString("reco_selected", "NO")
        }
        // The position is sent even when reco_selected is "NO".
        bundle.putString("reco_selected_position",onwardServiceDetails!!.recommendedBindPosition.toString())
        // Return leg of a round trip gets its own analytics bundle and map
        if (searchData != null) {
            if (searchData!!.rdate != null) {
                // The return leg is tracked only when a return date exists and the selection
                // source matches, ignoring case.
                if (userSession!!.sourceOfSelection.equals(getString(R.string.from_return_journy),ignoreCase = true)) {
                    var bdl = Bundle()
                    searchData?.let {
                        bdl=AppPreferences.getInstance().buildSearchBundle(it)
                    }
                    if (bookingReference != null){
                        if (isNetBank) {
                            bdl.putString("payment_method","net_banking")
                            bdl.putString("bank_type",bookingReference)
                        } else {
                            bdl.putString("payment_method",bookingReference)
                        }
                    }
                    val returnMap = HashMap<String, String>()
                    bdl.putString("Service Type", returnBusType)
                    if (returnServiceDetails != null) {
                        if (returnServiceDetails!!.travelerAgentName != null) {
                            serviceName = returnServiceDetails!!.travelerAgentName
                            returnMap["Service Name"] = serviceName
                            bdl.putString("Operator_name",returnServiceDetails!!.travelerAgentName)
                        } else {
                            returnMap["Service Name"] = ""
                        }
                    } else returnMap["Service Name"] = ""
                    // From here on returnServiceDetails must be non-null, since the null fallback
                    // above only covers the service name.
                    if (returnServiceDetails!!.busTypeName != null) {
                        busType = returnServiceDetails!!.busTypeName
                        returnMap["Bus Type"] = busType
                        bdl.putString("bus_type",returnServiceDetails!!.busTypeName)
                    } else {
                        returnMap["Bus Type"] = ""
                    }

                    if (paymentResponse!!.order_id != null) {
                        orderId = paymentResponse!!.order_id
                        returnMap["Order Id"] = orderId
                        bdl.putString("Order Id",paymentResponse!!.order_id)
                    } else {
                        returnMap["Order Id"] = ""
                    }
                    var dValue = 0.0f
                    // dValue is baseFare plus the parsed return catCardDiscount, for example 500 +
                    // "25" gives 525. It stays 0 when returnSearchData or its discount is null or
                    // empty.
                    if (returnSearchData != null) {
                        if (returnSearchData!!.catCardDiscount != null) if (!returnSearchData!!.catCardDiscount.equals(
                                "",
                                ignoreCase = true
                            )
                        ) dValue = baseFare + returnSearchData!!.catCardDiscount.toFloat()
                    }
                    if (dValue > 0) {
                        otherDiscounts = dValue
                        returnMap["Other Discounts"] = "$otherDiscounts"
                    } else {
                        returnMap["Other Discounts"] = "NA"
                    }
                    // Coupon, insurance, dates and boarding or dropping points for the return leg
                    // are read from the onward searchData, not returnSearchData.
                    if (searchData!!.couponCode != null) {
                        couponCode = searchData!!.couponCode
                        returnMap["Coupon Code"] = couponCode
                        bdl.putString("Coupon Code",searchData!!.couponCode)
                    } else {
                        returnMap["Coupon Code"] = "NA"
                        bdl.putString("Coupon Code","NA")
                    }
                    if (searchData!!.isInsuranceCheck) {
                        insurance = searchData!!.insuranceAmount
                        returnMap["Insurance"] = insurance
                        bdl.putString("Insurance",searchData!!.insuranceAmount)
                    } else {
                        returnMap["Insurance"] = "NA"
                        bdl.putString("Insurance","NA")
                    }
                    returnMap[Constants.TRIP_TYPE] = Constants.RETURN_STR
                    if (searchData != null) {
                        if (searchData!!.rdate != null) {
                            bdl.putString("return_date",searchData!!.rdate)
                        } else {
                            bdl.putString("return_date","NO")
                        }
                    } else {
                        bdl.putString("return_date","NO")
                    }
                    if (searchData != null) {
                        searchData!!.boardingName?.let { bdl.putString("boarding_point", it) }
                        searchData!!.boardingTime?.let {
                            bdl.putString("boarding_time",
                                it
                            )
                        }
                    }
                    if (searchData != null) {
                        searchData!!.droppingName?.let { bdl.putString("dropping_point", it) }
                        searchData!!.endTime?.let { bdl.putString("dropping_time", it) }
                    }
                    if (searchBundle?.isReturnRecoShown == true) {
                        bdl.putString("reco_shown", "YES")
                    } else {
                        bdl.putString("reco_shown", "NO")
                    }
                    if (returnServiceDetails!!.isRecommendedBindStatus) {
                        bdl.putString("reco_selected","YES")
                    } else {
                        bdl.putString("reco_selected", "NO")
                    }
                    bdl.putString("reco_selected_position",returnServiceDetails!!.recommendedBindPosition.toString())
                }
            }
        }
        // The same bundle goes to both calls, and recordTimeEvent receives its toString() text.
        userSession!!.logFirebaseEvent("Payment_Status_Confirmation", bundle)
        userSession!!.recordTimeEvent(
            "FirebaseEvents-Payment_Status_Confirmation",
            bundle.toString()
        )
    }
}
