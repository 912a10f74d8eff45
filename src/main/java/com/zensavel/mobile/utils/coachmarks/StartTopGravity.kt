/*
 * Places a coach mark to the left of a target, with the arrow raised relative to the target's
 * middle. The content view is positioned above the arrow at the left edge.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

class StartTopGravity {
    fun placeStartTop(view: CoachMarkBinding,targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        view.arrowImage.setImageResource(R.drawable.ic_coach_mark_arrow_edge)

        view.arrowImage.translationX = targetViewSize.left.toFloat() - 120
        // This subtracts the arrow's bottom coordinate and half the target height from the
        // target's bottom. For example, bottom 200, top 100 and arrow bottom 40 give 110.
        view.arrowImage.translationY = (targetViewSize.bottom - view.arrowImage.bottom - (targetViewSize.bottom - targetViewSize.top) / 2).toFloat()

        view.contentView.visibility = View.VISIBLE
        // The content's bottom sits 30 above the arrow's top.
        view.contentView.translationY = view.arrowImage.translationY - view.contentView.height - 30
        view.contentView.translationX = 0f

    }
}
