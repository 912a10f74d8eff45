/*
 * Places a coach mark to the right of a target's vertical middle. The content view is stacked
 * below the arrow, aligned to the left edge.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

class EndBottomGravity {
    fun placeEndBottom(view: CoachMarkBinding,targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        view.arrowImage.setImageResource(R.drawable.ic_coach_mark_arrow_stick_right)

        // The arrow starts 30 px to the right of the target's right edge. With top 100 and bottom
        // 200, the next step gives y 150.
        view.arrowImage.translationX = targetViewSize.right.toFloat() + 30
        // Integer arithmetic: vertical middle of the target
        view.arrowImage.translationY = (targetViewSize.bottom - (targetViewSize.bottom - targetViewSize.top) / 2).toFloat()

        view.contentView.visibility = View.VISIBLE
        // The content starts 30 below the arrow's lower edge, using the arrow's current measured
        // height.
        view.contentView.translationY = view.arrowImage.translationY + view.arrowImage.height + 30
        view.contentView.translationX = 0f
    }
}
