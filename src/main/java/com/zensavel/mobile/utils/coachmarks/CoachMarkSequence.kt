/*
 * Runs a queue of coach-mark steps on a single overlay. enqueue records one Builder per target,
 * and show polls the first builder and attaches its overlay. Each Next press then polls the next
 * builder and copies its fields into the overlay's own builder before invalidating the overlay, so
 * one view serves every step. Skip, or Next on the last step, removes the overlay, empties the
 * queue and calls the finish listener.
 */
package com.zensavel.mobile.utils.coachmarks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zensavel.mobile.databinding.CoachMarkBinding
import com.zensavel.mobile.utils.coachmarks.CoachMark.Builder
import com.app.abhibus.R
import java.util.LinkedList
import java.util.Queue

class CoachMarkSequence(private val mContext: Activity) {


    private var currentBuilder: Builder? = null
    private var currentOverlay: CoachMark? = null
    private var onFinishListener: OnFinishListener? = null

    /**
     * FIFO of steps not yet shown; show and Next each poll it.
     */
    private val builders: Queue<Builder> = LinkedList()

    fun enqueue(
      targetView: View,
      title: String = "",
      subTitle: String = "",
      positiveButtonText: String = mContext.getString(R.string.coachmarkNext),
      skipText: String? = mContext.getString(R.string.coachmarkSkip),
      gravity: Gravity = Gravity.NULL)
    {
        // The queue size at enqueue time becomes the step's zero-based index, e.g. the third
        // target gets 2.
        Builder(mContext)
          .setNextListener(bindingListener)
          .setSkipListener(dismissListener)
          .setAnchorView(targetView)
          .setTitles(title, subTitle, builders.size)
          .setPositiveText(positiveButtonText)
          .setSkipText(skipText)
          .setGravity(gravity)
          .let { builders.add(it) }
    }

    private val dismissListener = object : DismissListener {
        override fun onDismiss(view: View) {
            // Falls back to the window's decor view when the overlay has no ViewGroup parent.
            val root = (view.parent as? ViewGroup) ?: mContext.window.decorView as ViewGroup
            root.removeView(view)
            builders.clear()
            onFinishListener?.onFinish()
        }
    }

    private val sequenceListener : SequenceListener = object : SequenceListener {}

    private val bindingListener = object : BindingListener {
        override fun onNext(overlay: CoachMark, binding: CoachMarkBinding) {


            setCurrentOverlay(overlay)
            if (builders.size > 0) {
                currentBuilder = builders.poll()

                // Only the last step gets its margin set to zero.
                if(builders.isEmpty())
                {
                    overlay
                      .mBuilder
                      ?.setMargin(0,0,0,0)
                }
                currentBuilder?.let { cms ->


                  overlay.mBuilder?.let {
                      it.setPosition(cms.position)

                      // The branch depends on the anchor the overlay already holds from the
                      // previous step; with no anchor, the texts are cleared and the queued
                      // builder's targetRect is highlighted instead.
                      if (it.anchorView != null) {
                          it.setTitles(cms.title, cms.subTitle, cms.limit)
                          it.setSkipText(cms.skipText)
                          it.setPositiveText(cms.positiveText)
                          it.setAnchorView(cms.anchorView).setGravity(cms.gravity)

                      } else {
                          it.setTitles("", "", 0)
                          it.setSkipText("null")
                          it.setPositiveText("")
                          it.setAnchorView(null).setGravity(Gravity.NULL)
                          it.setTargetRect(cms.targetRect)
                      }
                      // The default onStep calls redraw, which invalidates the overlay so onDraw
                      // repaints it with the copied values.
                      sequenceListener.onStep(overlay, this@CoachMarkSequence)
                  }

                }
            } else {
                // Reached on Next with an empty queue; with three steps, the third press ends the
                // sequence here.
                val root = (overlay.parent as? ViewGroup) ?: mContext.window.decorView as ViewGroup
                root.removeView(overlay)
                builders.clear()
                binding.overlay.visibility = View.GONE
                onFinishListener?.onFinish()
            }
        }

    }

    fun setCurrentOverlay(overlay: CoachMark) {
        this.currentOverlay = overlay
    }

    fun redraw() {
        // Does nothing until Next has advanced at least once, because currentBuilder is set only
        // there.
        if (currentOverlay!=null && currentBuilder!=null) {
            currentOverlay?.invalidate()
        }
    }

    fun setOnFinishListener(onFinishCallback: OnFinishListener) {
        this.onFinishListener = onFinishCallback
    }


    interface OnFinishListener {
        /** Called when the last coach mark has been passed or the sequence has been skipped.  */
        fun onFinish()
    }

    fun show(group: ViewGroup?) {
        // An empty queue shows nothing; the overlay is built after the poll, so max counts only
        // the remaining steps, e.g. 2 for three enqueued.
        if (builders.size > 0) {
            val builder = builders.poll()


            group?.let {
                builder?.build(builders.size)?.attachTo(it)
            } ?: run {
                mContext.window.decorView.let {

                    val root = it as ViewGroup

                    builder?.build(builders.size)?.attachTo(root)
                }
            }

        }
    }

}
