/*
 * Turns a seat-error overlay response into an icon, a title and a subtitle for display. The public
 * object only forwards to a private extension function. That function fills missing text with
 * fixed fallback strings and picks a drawable from the response code.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.app.abhibus.R

object SeatErrorOverlayMapper {
    fun buildOverlay(response: ABInfoOverlayResponse, context: Context): Triple<Drawable?, String, String> {
        return response.resolveOverlayContent(context)
    }
}

private fun ABInfoOverlayResponse.resolveOverlayContent(
    context: Context
): Triple<Drawable?, String, String> {

    // A null or empty title falls back to the default text.
    val title = messageTitle?.takeIf { it.isNotEmpty() } ?: "Oops...Something went wrong!"

    // Only the first subtitle is used, and an empty list gives the default text.
    val subtitle = messageSubTitle
        .firstOrNull()
        ?: "Please select your seat(s) again"

    // Codes 1002 to 1004 each get their own icon, while 1005 and any other code share the
    // no-seat-chart icon. ContextCompat.getDrawable may return null, which is why the icon is
    // nullable.
    val icon = when (code) {
        "1002" -> ContextCompat.getDrawable(context, R.drawable.exception_reserved_for_women)
        "1003" -> ContextCompat.getDrawable(context, R.drawable.exception_reserved_for_men)
        "1004" -> ContextCompat.getDrawable(context, R.drawable.exception_price_changed)
        "1005" -> ContextCompat.getDrawable(context, R.drawable.ic_no_seat_chart)
        else -> ContextCompat.getDrawable(context, R.drawable.ic_no_seat_chart)
    }

    return Triple(icon, title, subtitle)
}
