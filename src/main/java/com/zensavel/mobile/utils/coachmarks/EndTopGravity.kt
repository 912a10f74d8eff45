/*
 * Places a coach mark to the right of a target, with its arrow ending at the target's vertical
 * middle. The content view is lifted above the arrow at the left edge.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

 class EndTopGravity {
    fun placeEndTop(view: CoachMarkBinding,targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        view.arrowImage.setImageResource(R.drawable.ic_coach_mark_arrow_stick_left)

        view.arrowImage.translationX = targetViewSize.right.toFloat() + 30
        // The lower end of the arrow lands near the middle. For example, top 100, bottom 200 and
        // arrow height 40 give 200 − 40 − 50 + 4 = 114.
        view.arrowImage.translationY = (targetViewSize.bottom - view.arrowImage.height - (targetViewSize.bottom - targetViewSize.top) / 2 + 4).toFloat()

        view.contentView.visibility = View.VISIBLE
        // The content's bottom sits 30 above the arrow's top, using the content's current height.
        view.contentView.translationY = view.arrowImage.translationY - view.contentView.height - 30
        view.contentView.translationX = 0f

    }
}
