/*
 * Holds the LiveData behind a trip-cancellation bottom sheet, which updateRefundDetails fills in
 * one call, and a data-binding adapter that loads a Lottie animation from a URL. Every value is
 * set with postValue, so the update can run on any thread and observers receive the values later
 * on the main thread. Text taken from the refund terms info turns empty strings into null so
 * layouts treat both alike, while the other arguments are posted unchanged. The "loadUrl" adapter
 * fetches the animation asynchronously, plays it in a loop on success, and on failure hides the
 * view and records an event.
 */
package com.zensavel.mobile.viewmodels

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABRefundTermsInfo
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

class TripCancelBottomSheetViewModel : ViewModel() {

    private val imageUrl = MutableLiveData<String?>(null)
    private val lottieUrl = MutableLiveData<String?>(null)
    /**
     * True exactly when a non-empty Lottie URL was supplied, matching whether lottieUrl is
     * non-null.
     */
    private val lottieAvailable = MutableLiveData(false)
    private val titleImagePlaceholder = MutableLiveData<String?>(null)

    val headerTitle = MutableLiveData<String?>("")

    val subtitle = MutableLiveData<String?>("")

    val partnerPolicies = MutableLiveData<String?>(null)
    val visible = MutableLiveData(true)

    val tentativeAmount = MutableLiveData<String?>(null)

    val seatNumbers = MutableLiveData<String?>(null)
    val refundAmount = MutableLiveData<String?>(null)
    val refundTerms = MutableLiveData<String?>(null)
    val expiryMessage = MutableLiveData<String?>(null)
    val fcOpted = MutableLiveData<String?>(null)
    /**
     * The private setter only stops outside code from replacing the LiveData object; its value can
     * still be posted from outside.
     */
    var secondaryButtonTitle = MutableLiveData<String?>(null)
        private set
    var primaryButtonTitle = MutableLiveData<String?>(null)
        private set
    val viewPolicySegment = MutableLiveData<ABCancellationResponse?>(null)


    fun updateRefundDetails(refundTermsInfo: ABRefundTermsInfo?, seatNumbersTextValue: String?,
                            refundAmountTextValue: String?, secondaryButtonTitleValue: String?,
                            primaryButtonTitleValue: String?,viewPolicySegmentValue: ABCancellationResponse?,titleImagePlaceholderValue: String?, isFCOpted: String?,isAssuredOpt: String?) {

        // For example, an imageUrl of "" fails takeIf and posts null, "a.png" is posted as is, and
        // a null refundTermsInfo posts null.
        imageUrl.postValue(refundTermsInfo?.imageUrl.takeIf { !it.isNullOrEmpty() })
        // With a null refundTermsInfo the URL is null, isNullOrEmpty returns true and false is
        // posted.
        lottieAvailable.postValue(!refundTermsInfo?.lottieUrl.isNullOrEmpty())
        lottieUrl.postValue(refundTermsInfo?.lottieUrl.takeIf { !it.isNullOrEmpty() })
        // headerTitle starts as "" but becomes null here when the source is empty or missing.
        headerTitle.postValue(refundTermsInfo?.headerTitle.takeIf { !it.isNullOrEmpty() })
        tentativeAmount.postValue(refundTermsInfo?.tentativeAmtTxt.takeIf { !it.isNullOrEmpty() })
        partnerPolicies.postValue(refundTermsInfo?.partnerPoliciesTxt.takeIf { !it.isNullOrEmpty() })
        expiryMessage.postValue(refundTermsInfo?.expiryMsg.takeIf { !it.isNullOrEmpty() })
        refundTerms.postValue(refundTermsInfo?.refundTermsTxt.takeIf { !it.isNullOrEmpty() })
        viewPolicySegment.postValue(viewPolicySegmentValue)
        titleImagePlaceholder.postValue(titleImagePlaceholderValue)
        seatNumbers.postValue(seatNumbersTextValue)
        refundAmount.postValue(refundAmountTextValue)
        secondaryButtonTitle.postValue(secondaryButtonTitleValue)
        primaryButtonTitle.postValue(primaryButtonTitleValue)
        fcOpted.postValue(isFCOpted)
    }

    companion object {
        @BindingAdapter("loadUrl")
        @JvmStatic
        fun bindLottieUrl(view: LottieAnimationView, url: String?) {
            try {
                // A null URL starts no load and leaves the view's visibility unchanged.
                if (url != null) {
                    LottieCompositionFactory.fromUrl(view.context, url).addListener { result ->
                        showLottieComposition(view, result) // In case of success
                    }.addFailureListener { throwable ->
                        showLottieError(view, throwable)    // In case of failure
                    }
                    // The font delegate is attached right after the load starts, before any
                    // composition arrives.
                    view.setFontAssetDelegate(LottieFontDelegate(view))
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the load reach this catch; failures during
                // loading go to the failure listener instead.
                e.printStackTrace()
            }
        }
        private fun showLottieComposition(view: LottieAnimationView, result: LottieComposition) {
            view.visibility = View.VISIBLE
            view.setComposition(result)
            // The animation loops forever once it has loaded.
            view.repeatCount = LottieDrawable.INFINITE
            view.playAnimation()
        }
        private fun showLottieError(view: LottieAnimationView, throwable: Throwable) {

            // The event is recorded under a fixed name with the throwable's message, which may be
            // null.
            AppPreferences.getInstance().recordTimeEvent(
                "Lottie Exception",
                throwable.message)
            view.visibility = View.GONE
        }
    }

}
