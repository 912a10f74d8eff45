/*
 * Keeps the resume-booking flow's stored state in step with its reminder notification and its
 * analytics parameters. The state lives in AppPreferences as resume booking data plus a quick
 * booking, and clearResumeBookingState writes null to both. The payment-page timer is read only
 * through getTimerState, which feeds both getRemainingTimerMillis and isTimerExpired. Reminders
 * are one-time WorkManager jobs tagged with the same string that cancelResumeBookingNotification
 * cancels, so scheduling and cancelling must keep that tag identical.
 */
package com.zensavel.mobile.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zensavel.mobile.extensions.isSameValue
import com.zensavel.mobile.fragments.ResumeBookingNotificationWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

object ResumeBookingHelper {


    /** Clears all stored resume booking state. */
    @JvmStatic
    fun clearResumeBookingState() {
        AppPreferences.getInstance().setResumeBookingData(null)
        AppPreferences.getInstance().saveQuickBooking(null)
    }

    @JvmStatic
    fun cancelResumeBookingNotification(context: Context) {
        // Cancels every pending or running job with the reminder tag, which covers repeated
        // schedule calls. It then removes a notification already posted under this tag and id
        // pair.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")

        // Also cancel posted notification if already shown
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel("resume_booking_notification_tag", 321)
    }



    /**
     * Cancels any scheduled resume booking notification and clears all stored resume booking state.
     */
    @JvmStatic
    fun resetResumeBooking(context: Context) {
        cancelResumeBookingNotification(context)
        clearResumeBookingState()
    }

    /** Builds a hashmap of booking parameters used for CleverTap event logging. */
    @JvmStatic
    fun buildClevertapParams(): HashMap<String, Any> {

        val map = HashMap<String, Any>()


        // All trip keys, including payment_page_type, are added only when resume booking data
        // exists; the quick booking keys below are added independently.
        if(AppPreferences.getInstance().getResumeBookingData() != null){
            // payment_page_type precedence: uiTripDetailType "0" gives Basic. Otherwise
            // newUserFareDetailsType "1" or "2" gives type-1 or type-2, and any other non-null
            // value gives Basic. With no config, or neither field set, the key is left out.
            if(AppPreferences.getInstance().getPaymentUiConfig() != null && AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType !=null && AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType.isSameValue("0")){
                map.put("payment_page_type", "Basic")
            }else if(AppPreferences.getInstance().getPaymentUiConfig() != null && AppPreferences.getInstance().getPaymentUiConfig().newUserFareDetailsType != null){
                var paymentPageType = AppPreferences.getInstance().getPaymentUiConfig().newUserFareDetailsType

                if(paymentPageType == "1"){
                    map.put("payment_page_type", "type-1")
                }else if (paymentPageType == "2"){
                    map.put("payment_page_type", "type-2")
                }else{
                    map.put("payment_page_type", "Basic")
                }
            }

            val resumeBooking = AppPreferences.getInstance().getResumeBookingData()

            // Null fields become empty strings, so each of these keys is present with a non-null
            // value.
            map["order_id"] = resumeBooking.orderIdAtSeatBlock ?: ""
            map["offers_applied"] = resumeBooking.offersApplied ?: ""
            map["offers_available"] = resumeBooking.offersAvailable ?: ""

            // Trip info
            map["service_id"] = resumeBooking.serviceKey ?: ""
            map["service_number"] = resumeBooking.serviceNo ?: ""
            map["seat_selected"] = resumeBooking.selectedSeatNos ?: ""
            map["service_number"] = resumeBooking.serviceNo ?: ""
            map["last_booking_date"] = resumeBooking.bookingDate ?: ""
            map["journey_date"] = resumeBooking.jDate ?: ""
            map["departure_date"] = resumeBooking.jDate ?: ""
            map["departure_time"] = resumeBooking.jTime ?: ""
            map["seat_type"] = resumeBooking.busType ?: ""
            map["operator_id"] = resumeBooking.operatorId ?: ""
            map["operator_name"] = resumeBooking.operatorName ?: ""
            map["source_id"] = resumeBooking.sourceId ?: ""
            map["source"] = resumeBooking.sourceName ?: ""
            map["total_price"] = resumeBooking.totalAmount ?: ""
            map["isFirstBooking"] = resumeBooking.isFirstBooking ?: ""
            map["destination_id"] = resumeBooking.destinationId ?: ""
            map["destination"] = resumeBooking.destinationName ?: ""
            // A null or blank isRtc becomes "0"; any other value is passed through.
            map["is_rtc"] = if (resumeBooking.isRtc.isNullOrBlank()) "0" else resumeBooking.isRtc ?: "0"
            map["route"] = resumeBooking.route ?: ""
            // Built from the raw fields, so a null route or jDate appears as the text "null", e.g.
            // route "A-B" with jDate null gives "A-B-null".
            map["route-doj"] = "${resumeBooking.route}-${resumeBooking.jDate}"

            // putAll runs after the fixed keys, so deep link entries with the same name replace
            // them.
            val clevertapHashMap = resumeBooking.deepLinkClevertapHashMap
            if (clevertapHashMap != null) {
                map.putAll(clevertapHashMap)
            }
        }


        // Quick booking keys are written after the resume keys, so they and this deep link map win
        // over any earlier entry with the same name.
        val quickBooking = AppPreferences.getInstance().getQuickBooking()
        if (quickBooking != null) {
            map["coupon_code"] = quickBooking.couponCode.orEmpty()
            map["coupon_applied"] = quickBooking.isCouponApplied
            map["lazypay_eligible"] = quickBooking.lazyPayEligible
            map["credpay_eligible"] = quickBooking.isCredEligible
            map["ola_eligible"] = quickBooking.olaPostEligible
            // A null passenger list counts as 0.
            map["total_passengers"] = quickBooking.passengerDetailsList?.size ?: 0

            // True whenever a free cancellation object exists, whatever it contains, and false
            // when searchBundle is missing; isAssured follows the same rule.
            if (quickBooking.searchBundle?.freeCancellation!= null) {
                map["isFreecancellation"] = true
            } else {
                map["isFreecancellation"] = false
            }
            if (( quickBooking.searchBundle?.assuredPartnerInfo)!= null) {
                map["isAssured"] = true
            } else {
                map["isAssured"] =false
            }

            map["isAssuredChargesChecked"] = quickBooking.isAssuredCancellationSwitch
            map["isFreecancellationChecked"] = quickBooking.isFreeCancellationSwitch
            val clevertapHashMap = quickBooking.deepLinkClevertapHashMap
            if (clevertapHashMap != null) {
                map.putAll(clevertapHashMap)
            }
        }



        return map
    }


    // ─── Private Timer Helpers ──────────────────────────────

    /** Returns Pair(isValid, remainingMs); remainingMs is 0 when not valid. Never throws. */
    private fun getTimerState(): Pair<Boolean, Long> {
        // Example: with 10 minutes left and a timer count of 15 the result is (true, 600000); with
        // 20 minutes left it is (false, 0). Any exception, including one from the preference
        // reads, gives (false, 0).
        return try {
            val timerEnd = AppPreferences.getInstance().getQuickBooking()
                ?.timerEnd?.time ?: return Pair(false, 0L)

            // An end time equal to or before now counts as expired.
            if (!Calendar.getInstance().time.before(timerEnd)) return Pair(false, 0L)

            val ms = AppPreferences.getInstance()
                .getTimeDifference(Calendar.getInstance().time, timerEnd)
            val timerForPaymentPage = AppPreferences.getInstance().getPaymentPageTimerCount()

            // toMinutes truncates, so 15 minutes 59 seconds left counts as 15 and is still valid
            // against a count of 15.
            val isValid = TimeUnit.MILLISECONDS.toMinutes(ms) <= timerForPaymentPage.toLong()
            if (isValid) Pair(true, ms) else Pair(false, 0L)
        } catch (_: Exception) {
            Pair(false, 0L)
        }
    }

    /**
     * Remaining milliseconds on the payment page booking timer.
     * Returns 0 when no valid timer is active.
     */
    @JvmStatic
    fun getRemainingTimerMillis(): Long = getTimerState().second

    /**
     * Returns true when the stored resume booking is due for dismissal, based on the
     * journey date, the booking date and the configured days to dismiss.
     */
    @JvmStatic
    fun isResumeBookingDue(): Boolean {
        if (AppPreferences.getInstance().getResumeBookingData() == null) return false

        val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
        // A null or empty journey date means nothing is due; the != false test treats the null
        // result of ?. like true.
        if (resumeBookingData.jDate?.isEmpty() != false) return false

        val config = AppPreferences.getInstance().getResumeBookingConfig()
        val daysFromJourney = AppPreferences.getInstance()
            .getDaysBetweenStrings(resumeBookingData.jDate, AppPreferences.getInstance().getTodayDate())
        // Due by journey when the day count from the journey date to today is above zero, e.g. 1.
        val isJourneyDue = daysFromJourney > 0

        val daysFromBooking = AppPreferences.getInstance()
            .getDaysBetweenStrings(resumeBookingData.bookingDate, AppPreferences.getInstance().getTodayDate())
        // This fallback applies when there is no usable daysToDismiss: a negative day count, or 4
        // and above, is due (e.g. -1 or 4), while 0 to 3 is not.
        val lockedCardCheck = daysFromBooking < 0 || daysFromBooking >= 4

        // ✅ Ensure isDaysDue is always defined
        var isDaysDue = lockedCardCheck

        try {
            // A parsed daysToDismiss replaces the fallback: due when the booking day count is above
            // it, e.g. "2" with 3 days from the booking. A non-numeric value throws and keeps the
            // fallback.
            val daysToDismiss = config?.daysToDismiss?.takeIf { it.isNotBlank() }?.toInt()
            if (daysToDismiss != null) {
                isDaysDue = daysFromBooking > daysToDismiss
            }
        } catch (_: Exception) {
            // keep fallback isDaysDue = lockedCardCheck
        }

        // Either condition alone makes the booking due.
        return isJourneyDue || isDaysDue
    }

    /**
     * Returns true when no valid, unexpired booking timer remains on the payment page.
     * This is the inverse of the timer validity check.
     */
    @JvmStatic
    fun isTimerExpired(): Boolean = !getTimerState().first

    // ─── Private Scheduler ───────────────────

    /** Enqueues a one-time WorkManager job to post the resume booking notification. */
    private fun scheduleResumeNotification(delaySeconds: Long, context: Context) {
        // Input data is copied into the request now, so the worker gets the state as it was at
        // scheduling even if preferences change or are cleared later. The order id comes from the
        // quick booking, falling back to the resume data's when that is null.
        val workRequest = OneTimeWorkRequest.Builder(ResumeBookingNotificationWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("resumeBookingData", AppPreferences.getInstance().getResumeBookingDataString())
                    .putString("resumeBookingConfig", AppPreferences.getInstance().getResumeBookingConfigString())
                    .putString("orderId", AppPreferences.getInstance().getQuickBooking().orderIdAtSeatBlock ?: AppPreferences.getInstance().getResumeBookingData()?.orderIdAtSeatBlock)
                    .build()
            )
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .addTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
            .build()

        WorkManager.getInstance(context).enqueue(workRequest)
    }

    /**
     * Schedules a resume-booking reminder notification if conditions are met:
     *  - Resume booking is enabled
     *  - A quick booking exists
     *  - Notification is enabled in config
     */
    @JvmStatic
    fun scheduleNotificationIfEnabled(context: Context) {
        // Nothing is scheduled when resume booking is off or there is no quick booking.
        if (!AppPreferences.getInstance().isResumeBookingEnabled() || AppPreferences.getInstance().getQuickBooking() == null) {
            return
        }

        val config = AppPreferences.getInstance().getResumeBookingConfig()
        // Only a notificationEnable of "1", ignoring case, enables it; a null config or field
        // disables it.
        val notificationEnabled = config?.let {
            it.notificationEnable?.equals("1", ignoreCase = true) == true
        } ?: false


        if (notificationEnabled) {

            // A blank, missing or non-numeric timer gives 0, so the job runs without delay; e.g.
            // "300" delays it by 300 seconds.
            val delaySeconds = try {
                AppPreferences.getInstance().getResumeBookingConfig()?.notificationTimer?.takeIf { it.isNotBlank() }?.toLong() ?: 0L
            } catch (_: Exception) {
                0L
            }
            // Each enabled call enqueues another job without removing earlier ones;
            // cancelResumeBookingNotification removes all of them by tag.
            scheduleResumeNotification(delaySeconds,context)
        }
    }
}
