/*
 * Places a coach mark below a target rectangle. The up-pointing arrow is centred horizontally
 * under the target, and the content view is stacked beneath the arrow at the left edge.
 */
package com.zensavel.mobile.utils.coachmarks

import android.graphics.Rect
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.databinding.CoachMarkBinding

 class BottomGravity {
    fun placeBelow(view: CoachMarkBinding,targetViewSize: Rect) {
        view.arrowImage.visibility = View.VISIBLE
        // The x value is the target's centre minus 18. For example, left 100 and right 300 gives
        // 182, and bottom 500 puts the arrow at y 530.
        view.arrowImage.translationX = (targetViewSize.right.toFloat() + targetViewSize.left) / 2 - 18
        view.arrowImage.translationY = (targetViewSize.bottom.toFloat() + 30)

        view.arrowImage.setImageResource(R.drawable.ic_coachm_arrow_up)

        view.contentView.visibility = View.VISIBLE
        view.contentView.translationY = view.arrowImage.translationY + view.arrowImage.height + 30
        view.contentView.translationX = 0f

    }
}
