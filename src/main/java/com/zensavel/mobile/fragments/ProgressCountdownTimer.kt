/*
 * Counts down and fills a ProgressBar with elapsed percent, for example 2500 of 10000 ms elapsed
 * gives 25. It must be started by the caller. When it finishes, it resets the bar and dismisses
 * the dialog unless the activity is finishing.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.ProgressBar

class ProgressCountdownTimer(private val total: Long, interval: Long, private val bar: ProgressBar, private val activity: ABConfirmationActivity, private val dialog: Dialog) : CountDownTimer(total, interval) {
    override fun onTick(millisUntilFinished: Long) {
        bar.progress = (((total - millisUntilFinished).toFloat() / total.toFloat()) * 100).toInt()
    }

    override fun onFinish() {
        bar.progress = 0
        if (!activity.isFinishing) {
            dialog.dismiss()
        }
    }
}
