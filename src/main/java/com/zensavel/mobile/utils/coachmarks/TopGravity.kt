/*
 * Places a coach mark above a target rectangle. The down-pointing arrow is centred horizontally
 * over the target, and the content view is stacked above the arrow.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

class TopGravity {
    fun placeAbove(view:CoachMarkBinding, targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        view.arrowImage.setImageResource(R.drawable.ic_coachm_arrow_down)

        // The x value is the target's centre minus 18, so left 100 and right 300 gives 182.
        view.arrowImage.translationX =
            (targetViewSize.right.toFloat() + targetViewSize.left) / 2 - 18
        view.arrowImage.translationY = (targetViewSize.top - 120).toFloat()

        view.contentView.visibility = View.VISIBLE
        // The content's bottom ends 30 above the arrow's top, based on the content's current
        // height.
        view.contentView.translationY = view.arrowImage.translationY - view.contentView.height - 30
        view.contentView.translationX = 0f

    }
}
