/*
 * Shows a tooltip inside a view the caller supplies. showToolTip looks up the tooltip's child
 * views and fills them first from the title arguments, then from an ABInfoOverlayResponse, whose
 * values override. It then starts a thread that hides the layouts after a delay, while tapping the
 * root backdrop or the cancel icon hides them at once.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.app.abhibus.R
import com.clevertap.android.sdk.Utils
import kotlin.concurrent.thread

class CustomDialog {

    companion object {
        /**
         * Same value as View.GONE: hidden views also give up their layout space.
         */
        const val gone = 8
    }

    private fun hideMainLayout(mainLayout: LinearLayout, v: View) {
        mainLayout.visibility = gone
    }

    private fun hideRootAndMainLayouts(
        rootLinearLayout: LinearLayout,
        mainLayout: LinearLayout,
        v: View
    ) {
        rootLinearLayout.visibility = gone
        mainLayout.visibility = gone
    }

    private fun hideRootAndMainLayoutsOnClick(
        rootLinearLayout: LinearLayout,
        mainLayout: LinearLayout,
        v: View
    ) {
        rootLinearLayout.visibility = gone
        mainLayout.visibility = gone
    }

    /**
     * Called from the timer thread's posted block; hides the same two layouts as the tap handlers.
     */
    private fun hideLayouts(mainLayout: LinearLayout, rootLinearLayout: LinearLayout) {
        mainLayout.visibility = gone
        rootLinearLayout.visibility = gone
    }

    /**
     * view must be non-null and contain every id looked up below, or the call throws before
     * anything is shown; the title arguments are applied first and response values then override
     * them.
     */
    fun showToolTip(
        view: View?,
        response: ABInfoOverlayResponse?,
        context: Context?,
        title: String?,
        messageTitle: String?,
        background: String?,
        textColorHex: String?
    ) {
        // Milliseconds; stays 5 s when response is null or has no timer.
        var timerDuration = 5000

        val messageToolTipTextView = view!!.findViewById<ABCustomTextView>(R.id.messageToolTipTextView)
        val messageTitleToolTipTextView =
            view.findViewById<ABCustomTextView>(R.id.messageTitleToolTipTextView)
        val singleMessageToolTipTextView: TextView = view.findViewById<ABCustomTextView>(R.id.singleMessageToolTipTextView)
        val toolTipGuidelinesLayout = view.findViewById<LinearLayout>(R.id.toolTipGuidelinesLayout)
        val cancelIconImageView = view.findViewById<ImageView>(R.id.cancelIconImageView)
        val toolAlertLayout = view.findViewById<LinearLayout>(R.id.toolAlertLayout)
        val rootLinLayout = view.findViewById<LinearLayout>(R.id.rootLinLayout)
        val mainLayout = view.findViewById<LinearLayout>(R.id.mainlayout)
        val infoOverListLayout = view.findViewById<LinearLayout>(R.id.infoOverListLayout)

        cancelIconImageView.setOnClickListener { v -> hideMainLayout(mainLayout, v) }

        rootLinLayout.visibility = View.VISIBLE
        rootLinLayout.setOnClickListener { v -> hideRootAndMainLayouts(rootLinLayout, mainLayout, v) }

        // Tapping the cancel icon hides both the root backdrop and the main layout.
        cancelIconImageView.setOnClickListener { v -> hideRootAndMainLayoutsOnClick(rootLinLayout, mainLayout, v) }

        // Only a non-null title enables this branch; messageTitle, background and textColorHex are
        // ignored otherwise.
        if (title != null) {
            mainLayout.visibility = View.VISIBLE
            toolTipGuidelinesLayout.visibility = View.VISIBLE
            toolAlertLayout.visibility = View.GONE

            messageTitleToolTipTextView.visibility = View.GONE
            singleMessageToolTipTextView.text = title

            if (!messageTitle.isNullOrEmpty()) {
                messageTitleToolTipTextView.visibility = View.VISIBLE
                messageTitleToolTipTextView.text = messageTitle
            }

            // Only presence matters: the string's value is never read and the same rounded
            // drawable is applied.
            if (background != null) {
                toolTipGuidelinesLayout.background = context?.getDrawable(R.drawable.rounded_tooltip_border)
            }

            // Color.parseColor throws IllegalArgumentException on an unrecognized color, and
            // nothing here catches it.
            if (textColorHex != null) {
                messageTitleToolTipTextView.setTextColor(Color.parseColor(textColorHex))
                singleMessageToolTipTextView.setTextColor(Color.parseColor(textColorHex))
                cancelIconImageView.setColorFilter(Color.parseColor(textColorHex))
            }
        }

        response?.let {
            val timerResult = it.timer
            if (!timerResult.isNullOrEmpty() && timerResult.length > 0) {
                // Timer is in seconds, e.g. '3' gives 3000 ms; a non-numeric value throws
                // NumberFormatException out of this method.
                timerDuration = Integer.parseInt(timerResult) * 1000
            }

            val tvTitle = it.messageTitle
            if (!tvTitle.isNullOrEmpty() && tvTitle.length > 0) {
                messageTitleToolTipTextView.text = tvTitle
                messageTitleToolTipTextView.visibility = View.VISIBLE
            }

            mainLayout.visibility = View.VISIBLE
            rootLinLayout.visibility = View.VISIBLE
            toolTipGuidelinesLayout.visibility = View.VISIBLE
            toolAlertLayout.visibility = View.GONE

            // Clears rows from an earlier call so repeated calls on the same view don't stack list
            // items.
            infoOverListLayout.removeAllViews()

            val textColorFromResponse = it.textColor
            if (!textColorFromResponse.isNullOrEmpty() && textColorFromResponse.length > 0) {
                messageTitleToolTipTextView.setTextColor(Color.parseColor(textColorFromResponse))
                singleMessageToolTipTextView.setTextColor(Color.parseColor(textColorFromResponse))
                cancelIconImageView.setColorFilter(Color.parseColor(textColorFromResponse))
            }

            if (it.messageSubTitle.isNotEmpty()) {
                // One subtitle goes into the single-message view; two or more each get an inflated
                // row in infoOverListLayout, while the single-message view keeps whatever text the
                // title branch set.
                if (it.messageSubTitle.size == 1) {
                    if (!textColorFromResponse.isNullOrEmpty() && textColorFromResponse.isNotEmpty()) {
                        singleMessageToolTipTextView.setTextColor(Color.parseColor(textColorFromResponse))
                    }
                    singleMessageToolTipTextView.textSize = 16f
                    singleMessageToolTipTextView.text = it.messageSubTitle[0]
                } else {
                    for (item in it.messageSubTitle) {
                        val inflater = LayoutInflater.from(context)
                        val view = inflater.inflate(R.layout.row_termsconditionsinfo_seat, null, false)
                        val tvInfoList = view.findViewById<ABCustomTextView>(R.id.info_list)

                        if (!textColorFromResponse.isNullOrEmpty()) {
                            tvInfoList.setTextColor(Color.parseColor(textColorFromResponse))
                        }

                        tvInfoList.textSize = 16f
                        tvInfoList.text = item
                        infoOverListLayout.addView(view)
                    }
                }
            } else {
                // With no subtitles, the response's messageTitle moves into the single-message
                // view and the title row is hidden, even if the title branch showed it.
                messageTitleToolTipTextView.visibility = View.GONE
                singleMessageToolTipTextView.text = it.messageTitle
            }
        }

        // Hides the tooltip on a background thread once the timer has elapsed
        val hideToken = Any()
        // Example: a 5 s call at 0 s and another at 3 s; the first thread wakes at 5 s, finds the
        // second call's token and does nothing, and the second hides the layouts at 8 s.
        mainLayout.setTag(R.id.mainlayout, hideToken)
        kotlin.concurrent.thread {
            // Sleeping on a new thread keeps the main thread free. Every call starts its own
            // thread, but only the latest call's thread hides the layouts when its delay ends.
            Thread.sleep(timerDuration.toLong())
            println("test")
            // Views may be changed only on the main thread, so the tag check and the hide both run
            // in the block handed to Utils.runOnUiThread.
            Utils.runOnUiThread {
                if (mainLayout.getTag(R.id.mainlayout) === hideToken) {
                    hideLayouts(mainLayout, rootLinLayout)
                }
            }
        }
    }
}
