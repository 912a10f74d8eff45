/*
 * Converts dp to pixels using the display density from the context's resources and returns an
 * unrounded float; callers round it, e.g. 8 dp at density 2 gives 16.
 */
package com.zensavel.mobile.utils.coachmarks

import android.content.Context
import android.util.TypedValue

internal object DpConverter {
    private fun convertDip(context: Context, dipValue: Float): Float {
        val r = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dipValue, r.displayMetrics
        )
    }
    fun dpToPx(context: Context, dp: Int): Float {
        return convertDip(context, dp.toFloat())
    }
}
