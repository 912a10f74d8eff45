/*
 * Turns offers into a fresh list of ABPassengerOffers and posts it to offersLiveData. The offers
 * come from stored ABOffers rows when notificationList is null, and from the given notifications
 * otherwise. Both paths copy the same fields and number entries by their source index. Each path
 * clears the selection flag and fills couponCode and coupon from one another when one is blank.
 * The list is posted once at the end, even when it is empty.
 */
package com.zensavel.mobile.viewmodels

import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABNotification
import com.orm.SugarRecord

fun ABPassengerInfoFragmentViewModel.addOffersToList(notificationList: ArrayList<ABNotification>?) {
    val listOfOffers = ArrayList<com.zensavel.mobile.datamodel.ABPassengerOffers>()
    // Only null selects the stored offers. An empty, non-null list skips the query and posts an
    // empty list.
    if (notificationList == null) {
        // The query keeps only rows whose offer_type is '0' or '2', compared as text. The
        // unchecked cast assumes findWithQuery returns an ArrayList.
        val list = SugarRecord.findWithQuery(com.zensavel.mobile.datamodel.ABOffers::class.java, "select * from AB_OFFERS where (offer_type = '0' or offer_type =  '2')") as ArrayList<com.zensavel.mobile.datamodel.ABOffers>
        if (list.size > 0) {
            for (i in list.indices) {
                val offers: com.zensavel.mobile.datamodel.ABOffers = list[i]
                val passOffer = com.zensavel.mobile.datamodel.ABPassengerOffers()
                // orderPos keeps the query order. For example, the third row gets 2.
                passOffer.orderPos = i
                passOffer.title = offers.title
                passOffer.subTitle = offers.subTitle
                passOffer.description = offers.description
                passOffer.imageUrl = offers.imageUrl
                // couponCode prefers the source couponCode and falls back to coupon. If both are
                // null or empty, it stays at its default. For example, couponCode "" and coupon
                // "X" gives "X".
                if (offers.couponCode != null && !TextUtils.isEmpty(offers.couponCode)) passOffer.couponCode = offers.couponCode else if (offers.coupon != null && !TextUtils.isEmpty(offers.coupon)) passOffer.couponCode = offers.coupon
                // This mirrors the line above with the preference reversed, so a single non-empty
                // source value fills both fields.
                if (offers.coupon != null && !TextUtils.isEmpty(offers.coupon)) passOffer.coupon = offers.coupon else if (offers.couponCode != null && !TextUtils.isEmpty(offers.couponCode)) passOffer.coupon = offers.couponCode
                passOffer.notificationType = offers.notificationType
                passOffer.notificationId = offers.notificationId
                passOffer.expDate = offers.expDate
                passOffer.validFrom = offers.validFrom
                passOffer.offerType = offers.offerType
                passOffer.passengerInfoFlag = offers.passengerInfoFlag
                passOffer.priority = offers.priority
                passOffer.offerIcon = offers.offerIcon
                // Every offer starts unselected, whatever the source held.
                passOffer.isOfferSelected = false
                passOffer.isPrime = offers.isPrime
                passOffer.bannerType = offers.bannerType
                passOffer.isHome = offers.isHome
                passOffer.defaultApplyCoupon = offers.defaultApplyCoupon
                listOfOffers.add(passOffer)
            }
        }
    } else {
        // Notifications follow the same mapping as stored rows, so both sources yield identical
        // offer shapes.
        for (i in notificationList.indices) {
            val item: ABNotification = notificationList[i]
            val passOffer = com.zensavel.mobile.datamodel.ABPassengerOffers()
            passOffer.orderPos = i
            passOffer.title = item.title
            passOffer.subTitle = item.subTitle
            passOffer.description = item.description
            passOffer.imageUrl = item.imageUrl
            if (item.couponCode != null && !TextUtils.isEmpty(item.couponCode)) passOffer.couponCode = item.couponCode else if (item.coupon != null && !TextUtils.isEmpty(item.coupon)) passOffer.couponCode = item.coupon
            if (item.coupon != null && !TextUtils.isEmpty(item.coupon)) passOffer.coupon = item.coupon else if (item.couponCode != null && !TextUtils.isEmpty(item.couponCode)) passOffer.coupon = item.couponCode
            passOffer.notificationType = item.notificationType
            passOffer.notificationId = item.notificationId
            passOffer.expDate = item.expDate
            passOffer.validFrom = item.validFrom
            passOffer.offerType = item.offerType
            passOffer.passengerInfoFlag = item.passengerInfoFlag
            passOffer.priority = item.priority
            passOffer.offerIcon = item.offerIcon
            passOffer.isOfferSelected = false
            passOffer.isPrime = item.isPrime
            passOffer.bannerType = item.bannerType
            passOffer.isHome = item.isHome
            passOffer.defaultApplyCoupon = item.defaultApplyCoupon
            listOfOffers.add(passOffer)
        }
    }
    // postValue hands the finished list to observers in one update rather than per item.
    offersLiveData.postValue(listOfOffers)
}
