/*
 * Reacts to a banner animation's end by possibly hiding the banner's layout and posting true to
 * viewModel.animationEnded; start, cancel and repeat events are ignored.
 */
package com.zensavel.mobile.viewmodels

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.zensavel.mobile.datamodel.HomePageFullBanner

class AnimationEndListener(private val banner: HomePageFullBanner,
                           private val layout: LinearLayout,
                           private val viewModel: MainViewModel
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // Both flags must be non-null here; the layout is hidden only for an auto-dismissing
        // banner that does not loop.
        if (banner.autoDismiss!! && !banner.loop!!) {
            layout.visibility = View.GONE
        }
        viewModel.animationEnded.postValue(true)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
