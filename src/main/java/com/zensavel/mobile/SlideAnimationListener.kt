/*
 * Animator listener for a sliding view. On start it shows the view and sets the ivClose left
 * margin to startMargin dp. On end it moves that margin to endMargin dp, hides the view and passes
 * the flash card response to activity.handleFlashCards; cancel and repeat only print.
 */
package com.zensavel.mobile

import android.animation.Animator
import android.view.View
import android.widget.RelativeLayout
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.FlashCardsResponse

class SlideAnimationListener(
    private val view: View,
    private val binding: SearchBusActivityBinding,
    private val activity: ABSearchBusViewKt,
    private val startMargin: Int,
    private val endMargin: Int,
    private val response: FlashCardsResponse
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        println(  "Animation started")
        view.visibility = View.VISIBLE
        // The cast needs ivClose to sit inside a RelativeLayout; reassigning layoutParams applies
        // the dp-to-pixel margin.
        val layoutParams = binding.ivClose.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = activity.dpToPx(startMargin, binding.ivClose.context)
        binding.ivClose.layoutParams = layoutParams
    }

    override fun onAnimationEnd(animator: Animator) {
        println(  "Animation ended")
        val layoutParams = binding.ivClose.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = activity.dpToPx(endMargin, binding.ivClose.context)
        binding.ivClose.layoutParams = layoutParams
        view.visibility = View.GONE
        activity.handleFlashCards(response)
    }

    /**
     * Android calls onAnimationEnd after a cancel, so handleFlashCards still runs.
     */
    override fun onAnimationCancel(animator: Animator) {
        println(  "Animation cancelled")
    }

    override fun onAnimationRepeat(animator: Animator) {
        println(  "Animation repeated")
    }
}
