/*
 * Callback run when the overlay's Next button or backdrop is tapped.
 */
package com.zensavel.mobile.utils.coachmarks

import com.zensavel.mobile.databinding.CoachMarkBinding

fun interface BindingListener {


    fun onNext(overlay: CoachMark, binding: CoachMarkBinding)

}
