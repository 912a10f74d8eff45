package com.zensavel.mobile

import android.os.CountDownTimer
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.utils.AppPreferences

class FlashCardTimer(
    timeMillis: Long,
    private val activity: ABSearchBusViewKt,
    private val response: FlashCardsResponse
) : CountDownTimer(timeMillis, 1000) {

    /**
     * Fires every 1000 ms. l is the milliseconds left, stored as timerMillis. The recorded
     * value is activity.lastUpdateTime, not l.
     */
    override fun onTick(l: Long) {
        activity.timerMillis = l
        AppPreferences.getInstance().recordTimeEvent(
            "timeRemaining",
            activity.lastUpdateTime.toString()
        )
    }

    override fun onFinish() {
        // Skips the refresh once the activity is finishing or destroyed. Otherwise it is gated on
        // CanRefreshCondition.
        if (!activity.isFinishing() && !activity.isDestroyed) {
            activity.launchWhen(CanRefreshCondition(activity)) {
                activity.showFlashCardIfEligible(response, "auto")
            }
        }
    }

}
