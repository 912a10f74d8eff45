package com.zensavel.mobile.adapter

import android.view.View

/**
 * A tile of the payment screen's UPI app strip was tapped: the app's name, or "enterUPI" for the
 * manual UPI-id tile, with the tile's position in the list.
 */
interface UpiAppClickListener {
    fun onPaymentAppSelected(view: View, position: Int, carddescription: String)
}
