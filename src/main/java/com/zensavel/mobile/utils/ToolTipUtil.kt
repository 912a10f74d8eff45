/*
 * Shows a one-off tooltip dialog with the given message near the bottom of the screen, without
 * dimming what is behind it. Tapping the tooltip dismisses it, and a background thread also
 * dismisses it after durationOfThread milliseconds.
 */
package com.zensavel.mobile.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.app.abhibus.R
import kotlin.concurrent.thread

class ToolTipUtil {
    companion object ToolTipPresenter {
        private fun dismissOnClick(dialog: Dialog, v: View?) {
            dialog.dismiss()
        }

        @JvmStatic
        fun showToolTip(
            context: Context, toolTipMessage: String,
            durationOfThread: String, y: Int
        ) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.custom_tooltip)
            val textView = dialog.findViewById<View>(R.id.messageTextView) as ABCustomTextView
            textView.text = toolTipMessage
            (dialog.findViewById<View>(R.id.mainlayout) as LinearLayout).setBackgroundColor(context.getColor(R.color.colorAccent))
            
            (dialog.findViewById<View>(R.id.mainlayout) as LinearLayout).setOnClickListener { v -> dismissOnClick(dialog, v) }
            
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            
            thread {
                // durationOfThread must be a numeric string of milliseconds; for example, "3000"
                // keeps the tooltip up for three seconds. Any other text makes toLong throw on the
                // background thread.
                Thread.sleep(durationOfThread.toLong())
                println("test")
                dialog.dismiss()
            }
            
            val wlp = dialog.window!!.attributes
            // Gravity is set again with horizontal centering; with bottom gravity, y is the
            // distance up from the bottom edge.
            wlp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            wlp.y = y
            dialog.window!!.attributes = wlp
            dialog.window
            dialog.show()
        }
    }
}
