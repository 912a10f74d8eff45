/*
 * Callback run from the Skip button with the overlay to remove.
 */
package com.zensavel.mobile.utils.coachmarks

import android.view.View

fun interface DismissListener
{
  fun onDismiss(view: View)
}
