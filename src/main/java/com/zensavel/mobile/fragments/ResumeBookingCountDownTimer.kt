package com.zensavel.mobile.fragments

import android.os.CountDownTimer
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Counts down the time left to pay for the booking on the home page's resume-booking card, showing it
 * as mm:ss each second; when it runs out the card is bound again, which takes the expired state.
 */
class ResumeBookingCountDownTimer(millisInFuture: Long, private val fragment: ABMainFragment) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        if (!fragment.isAdded) return
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        fragment.dataBinding.resumeBookingTimer.text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    override fun onFinish() {
        if (fragment.isAdded) fragment.bindResumeBooking()
    }
}
