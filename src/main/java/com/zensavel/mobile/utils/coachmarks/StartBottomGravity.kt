/*
 * Places a coach mark to the left of a target at its vertical middle. The content view is stacked
 * below the arrow, aligned to the left edge.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

class StartBottomGravity {
    fun placeStartBottom(view: CoachMarkBinding,targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        view.arrowImage.setImageResource(R.drawable.ic_coach_mark_arrow_stick_back)

        // The arrow starts 120 px left of the target's left edge. With top 100 and bottom 200, its
        // y becomes 150.
        view.arrowImage.translationX = targetViewSize.left.toFloat() - 120
        view.arrowImage.translationY = (targetViewSize.bottom - (targetViewSize.bottom - targetViewSize.top) / 2).toFloat()

        view.contentView.visibility = View.VISIBLE
        // The content starts 30 below the arrow, using the arrow's current height.
        view.contentView.translationY = view.arrowImage.translationY + view.arrowImage.height + 30
        view.contentView.translationX = 0f
    }
}
