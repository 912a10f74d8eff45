/*
 * Orders ABServiceDetails by effective price for sorting. Each compare call reduces both services
 * to a whole-number fare, using the offer price when it parses to a positive number and the
 * regular fare otherwise. It then orders them ascending, or descending when built with true.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

import java.util.Comparator

class FareComparator : Comparator<ABServiceDetails> {

    /**
     * Fixed at construction; the no-argument constructor gives ascending order.
     */
    private val isDescending: Boolean
    /**
     * Both fares are overwritten on every compare call and carry nothing between calls.
     */
    private var firstFare = 0
    private var secondFare = 0

    constructor() {
        this.isDescending = false
    }
    constructor(isDescending: Boolean) {
        this.isDescending = isDescending
    }

    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int {
        // The offer price wins over the regular fare when it is set and positive
        val firstOfferPrice = if (s1.offer_price != null) cleanFareString(s1.offer_price)!!.toFloatOrNull() ?: 0.0f else 0.0f
        // A null, unparsable, zero or negative offer price counts as 0, so the fare is used
        // instead; e.g. offer "0" with fare "650" gives 650.
        firstFare =  if (firstOfferPrice > 0) {
            firstOfferPrice.toInt()
        } else {
            if (s1.fare != null) {
                // Like the offer price, the cleaned fare may be decimal and is truncated, so
                // "499.50" becomes 499.
                cleanFareString(s1.fare)!!.toFloat().toInt()
            } else {
                0
            }
        }

        val secondOfferPrice = if (s2.offer_price != null) cleanFareString(s2.offer_price)!!.toFloatOrNull() ?: 0.0f else 0.0f
        secondFare =  if (secondOfferPrice > 0) {
            secondOfferPrice.toInt()
        } else{
            if (s2.fare != null) {
                cleanFareString(s2.fare)!!.toFloat().toInt()
            } else {
                0
            }
        }

        // Descending only swaps the signs; e.g. fares 300 and 500 return 1, so the 500 service
        // sorts first.
        if (isDescending) {
            return if (firstFare < secondFare) {
                1
            } else if (firstFare > secondFare) {
                -1
            } else {
                0
            }
        } else {
            return if (firstFare < secondFare) {
                -1
            } else if (firstFare > secondFare) {
                1
            } else {
                0
            }
        }
    }
}
