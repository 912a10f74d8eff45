/*
 * Loads offers for the screen and publishes them through LiveData. When a connection is present,
 * it fetches offers and their categories from the API client. Otherwise, it converts offers stored
 * locally with SugarRecord into notifications. Failures and the offline empty case come back as a
 * message. Values are posted with postValue, because the work runs on the IO dispatcher and
 * callbacks may arrive on any thread.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABOffersViewModel : ViewModel() {

    private val sessionManager: AppPreferences = AppPreferences.getInstance()

    /**
     * Mutable backing fields stay private, and observers only get the read-only LiveData views.
     */
    private val notificationsData = MutableLiveData<ArrayList<ABNotification>>()
    val notifications: LiveData<ArrayList<ABNotification>>
        get() = notificationsData

    private val offerCategoriesData = MutableLiveData<List<OfferCategoryModel>>()
    val offerCategories: LiveData<List<OfferCategoryModel>>
        get() = offerCategoriesData

    private val messageData = MutableLiveData<String>()
    val getMessage: LiveData<String>
        get() = messageData

    //Fetch Offers
    fun getOffers() {
        viewModelScope.launch(Dispatchers.IO) {
            // Connectivity alone chooses between the network and local storage; the API is not
            // retried from the cache path.
            if (sessionManager.isWifiOrMobileConnected) {
                val apiClient = ABApiClient.getInstance()
                apiClient.getOffers(object : ABApiClient.OffersCallback {
                    override fun onOffersLoaded(response: ABOfferResponse) {
                        // The status check ignores case. A non-success status or null offers posts
                        // nothing, so observers keep their previous values.
                        if (response.status.equals("Success", true)) {
                            if (response.offers != null) {
                                notificationsData.postValue(response.offers)
                                // Categories are only posted together with non-null offers, so an
                                // offers-less response never clears them.
                                offerCategoriesData.postValue(response.offersType)
                            }
                        }
                    }

                    // The error text reaches observers of getMessage, and notifications are left
                    // untouched.
                    override fun onOffersError(message: String) {
                        messageData.postValue(message)
                    }

                })

            } else{
                // Offline path: reads every stored offer row. This database read is why the
                // coroutine runs on Dispatchers.IO.
                val mAbOffers: List<ABOffers?> = SugarRecord.listAll(ABOffers::class.java) as ArrayList<ABOffers?>
                if (mAbOffers.size > 0) {
                    val mNotifications = ArrayList<ABNotification>()
                    for (i in mAbOffers) {
                        // Null rows are skipped, so the posted list can be shorter than the stored
                        // one.
                        if (i != null) {
                            val notification = ABNotification()
                            notification.couponCode = i.couponCode
                            notification.coupon = i.coupon
                            notification.description = i.description
                            notification.expDate = i.expDate
                            notification.imageUrl = i.imageUrl
                            notification.imageUrlNew = i.imageUrlNew
                            val lottie = i.isLottie
                            // isLottie is stored as text. parseBoolean gives true only for "true"
                            // in any case, so "TRUE" becomes true and "yes" becomes false, while a
                            // missing value stays null.
                            notification.lottie = if (lottie != null) {
                                java.lang.Boolean.parseBoolean(lottie)
                            } else {
                                null
                            }
                            notification.lottieUrl = i.lottieUrl
                            notification.notificationId = i.notificationId
                            notification.notificationType = i.notificationType
                            notification.offerType = i.offerType
                            notification.passengerInfoFlag = i.passengerInfoFlag
                            notification.priority = i.priority
                            notification.subTitle = i.subTitle
                            notification.title = i.title
                            notification.validFrom = i.validFrom
                            notification.isPrime = i.isPrime
                            notification.bannerType = i.bannerType
                            notification.isHome = i.isHome
                            notification.offerIcon = i.offerIcon
                            notification.defaultApplyCoupon = i.defaultApplyCoupon
                            mNotifications.add(notification)
                        }
                        notificationsData.postValue(mNotifications)
                    }
                }else{
                    // Reached only when offline with no stored offers.
                    messageData.postValue("No Internet connection. Reconnect and refresh the page.")
                 }
            }
        }
    }

}
