package com.zensavel.mobile.fragments

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.DateSelectorAdapter
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.SnapToBlock
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import java.util.Locale

/**
 * Home screen fragment. The MutableState fields are Compose state, so writes to them recompose
 * whatever reads them. scrollState is true when the search view sits outside the fragment
 * container band.
 */
class ABMainFragment : Fragment(), View.OnClickListener, HireBusCallback2, HireBusListener3, InternetAvailabilityListener {
    private var trip: ABTrip? = null
    private var booleanState: MutableState<Boolean> = mutableStateOf(false)
    private var fromStation: MutableState<String> = mutableStateOf("")
    private var destinationText: MutableState<String> = mutableStateOf("")
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private var searchData: MutableState<ABSearchData?> = mutableStateOf(null)
    private var scrollState: MutableState<Boolean> = mutableStateOf(false)

    private fun updateHeaderState() {
        val location = IntArray(2)
        dataBinding.searchView.getLocationOnScreen(location)

        val searchViewTopY = location[1]
        dataBinding.fragmentContainer.getLocationOnScreen(location)
        val fragmentContainerTopY = location[1]

        // The search view counts as overlapping when it reaches more than 200px into the fragment container.
        val isOverlapping = searchViewTopY + 200 < fragmentContainerTopY + dataBinding.fragmentContainer.height &&
                searchViewTopY + dataBinding.searchView.height - 200 > fragmentContainerTopY

        // Example: search view top 100 and height 300, container top 0 and height 1000, gives 300
        // < 1000 and 200 > 0, so it overlaps and scrollState goes false. scrollState is written
        // only when its value changes.
        if (!isOverlapping) {
            if (!scrollState.value) {
                scrollState.value = true
            }
        } else if (scrollState.value) {
            scrollState.value = false
        }
    }

    private fun openRedirectUrl() {
        try {
            val redirectUrl = AppPreferences.getInstance().getHomePageBanner().getRedirectUrl()
            // The part after "main" is the path on the website.
            val url = redirectUrl.split("main")
            val deepLink = "https://www.busbooking.example" + url[1]
            activity?.let {
                DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(deepLink),deepLink,it,"",false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun openBannerRedirect() {
        try {
            val homePageLottieBanner = AppPreferences.getInstance().getHomePageLottieBanner()
            val redirectUrl = homePageLottieBanner.getRedirectUrl()
            // Only the text between the first and second "main" is used when "main" appears more
            // than once.
            val url = redirectUrl.split("main")
            // The tag keeps the full redirect URL, not the built deep link.
            dataBinding.lottieBannerView.setTag(homePageLottieBanner.getRedirectUrl())
            val title = if(url.isNotEmpty() && url.size > 1) { if(!url[1].contains("title=")){"&title=Trip Assured"}else{""} }else{""}
            val deepLink = if(url.isNotEmpty() && url.size > 1) {  "https://www.busbooking.example" + url[1] + title } else{ url[0] + title }
            activity?.let {
                DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(deepLink),deepLink,it,"",false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * position must be a valid index in the chosen list; a null list leaves the header unchanged.
     */
    private fun updateMonthHeader(position: Int,  isReturn: Boolean) {
        if (!isReturn) {
            if(uiModel.getDateList() != null) {
                dataBinding.dateSelectorLayout.monthText.text =
                    uiModel.getDateList()!![position].getMonthName().uppercase(Locale.getDefault())
                // Concatenating with "" turns the year into text.
                dataBinding.dateSelectorLayout.yearText.text = "" + uiModel.getDateList()!![position].getYear()
            }
        } else {
            if(uiModel.getOtherDateList() != null) {
                dataBinding.dateSelectorLayout.returnMonthText.text =
                    uiModel.getOtherDateList()!![position].getMonthName()
                        .uppercase(Locale.getDefault())
                dataBinding.dateSelectorLayout.returnYearText.text = "" + uiModel.getOtherDateList()!![position].getYear()
            }
        }
    }

    /**
     * An empty list leaves the header unchanged. When no date is selected, the header ends on the
     * first date.
     */
    private fun updateSelectedMonthHeader(dateList: ArrayList<DateDataModel>, isReturn: Boolean) {
        for (i in dateList.indices) {
            if (dateList[i].isSelected()) {
                if (!isReturn) {
                    dataBinding.dateSelectorLayout.monthText.text =
                        dateList[i].getMonthName().uppercase(Locale.getDefault())
                    dataBinding.dateSelectorLayout.yearText.text = "" + dateList[i].getYear()
                } else {
                    dataBinding.dateSelectorLayout.returnMonthText.text =
                        dateList[i].getMonthName().uppercase(Locale.getDefault())
                    dataBinding.dateSelectorLayout.returnYearText.text = "" + dateList[i].getYear()
                }
                break
            }
            // Until a selected date is found, the header shows the first date.
            if (!isReturn) {
                dataBinding.dateSelectorLayout.monthText.text =
                    dateList[0].getMonthName().uppercase(Locale.getDefault())
                dataBinding.dateSelectorLayout.yearText.text = "" + dateList[0].getYear()
            } else {
                dataBinding.dateSelectorLayout.returnMonthText.text =
                    dateList[0].getMonthName().uppercase(Locale.getDefault())
                dataBinding.dateSelectorLayout.returnYearText.text = "" + dateList[0].getYear()
            }
        }
    }


    private fun openFlightHome(otherBusinessOptions: OtherBusinessOptions){
        // When the SDK is ready the native flight screen opens; otherwise a web view opens with
        // the landing URL, or the fixed URL when it is null or empty.
        if(JalronoSDKUtil.sdkReady){
            JalronoSDKUtil.showMainScreen(requireContext())
        }else{
            val intent = Intent(activity, ABPwaWebViewActivity::class.java)
            if(otherBusinessOptions.getLandingUrl() != null && !otherBusinessOptions.getLandingUrl().equals("", true)) {
                intent.putExtra("url", otherBusinessOptions.getLandingUrl())
            } else{
                intent.putExtra("url", "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=YOUR_CLIENT_ID&apiKey=YOUR_API_KEY")

            }
            intent.putExtra("flight",true)
            intent.putExtra("isPostData","0")
            intent.putExtra("cache",false)
            requireActivity().startActivity(intent)
        }
        // The event is tracked on both paths.
        val props = HashMap<String, Any>()
        props["source"] = "header"
        AppPreferences.getInstance().trackEvent("flight_home", props)
    }

    private fun setupDateRecycler() {
        dataBinding.dateSelectorLayout.returnDateRecycler.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // The layout manager is always set, but the adapter is attached only when there is a
        // context and a return date list.
        if (context != null && uiModel.getOtherDateList() != null) {
            val recyAdapter = DateSelectorAdapter(
                requireContext(),
                uiModel.getOtherDateList()!!,
                uiModel.getSelectedDatePixel().toInt(),
                true
            )
            recyAdapter.setListener(this)
            dataBinding.dateSelectorLayout.returnDateRecycler.setAdapter(recyAdapter)
        }
        // Each call installs a new SnapToBlock; the old fling listener is cleared first so none
        // from an earlier setup stays on the recycler.
        uiModel.setReturnSnapToBlock(SnapToBlock())
        dataBinding.dateSelectorLayout.returnDateRecycler.onFlingListener = null
        uiModel.getReturnSnapToBlock().attachToRecyclerView(dataBinding.dateSelectorLayout.returnDateRecycler)
        uiModel.getReturnSnapToBlock().setOnSnapListener(object : SnapToBlock.SnapListener {
            override fun onSnap(position: Int) {}

            override fun onSnapped(position: Int) {
                val selectedIndex = viewModel.findSelectedDateIndex(
                    position, uiModel.getOtherDateList()
                )
                // The selected date wins over the snapped position; -1 means no selected date was
                // found, so the header follows the snapped position.
                if (selectedIndex != -1) {
                    updateMonthHeader(selectedIndex, true)
                } else {
                    updateMonthHeader(position, true)
                }
            }
        })
        // Item changes redraw with no animation.
        dataBinding.dateSelectorLayout.returnDateRecycler.setItemAnimator(null)
        // Runs once per book-again entry: the flag is cleared at the end, so a later setup does
        // not apply the old journey date again.
        if (uiModel.getFromBookAgain()
                    ?.equals(getString(R.string.bookagain), ignoreCase = true) == true
        ) {
            if (viewModel.getAbSearchData() != null) {
                if (AppPreferences.getInstance().getRDate() != null && AppPreferences.getInstance().getRDate().length > 0
                ) {
                    AppPreferences.getInstance()
                        .setJDate(viewModel.getAbSearchData()?.jDate)
                    // Both branches copy the searched journey date into preferences before
                    // selecting it, so onDateSelected reads the new value.
                    onDateSelected(AppPreferences.getInstance().getJDate())
                } else if (viewModel.getAbSearchData() != null && viewModel.getAbSearchData()!!.jDate != null && viewModel.getAbSearchData()!!.jDate.length > 0
                ) {
                    AppPreferences.getInstance()
                        .setJDate(viewModel.getAbSearchData()?.jDate)
                    onDateSelected(AppPreferences.getInstance().getJDate())
                }
            }
            uiModel.setFromBookAgain(null)
        }
    }

    /**
     * Loops forever: a true pass shows the banner, plays it, then scales it from 1x to 2x over 300
     * ms, hides it and starts a false pass. The false pass plays while the view is gone, scales it
     * back from 2x to 1x, then starts a true pass.
     */
    private fun loadLottieAnimation(redirectUrl: String, isPending: Boolean) {
        LottieCompositionFactory.s(
            context,
            redirectUrl
        )
            .f { composition: LottieComposition? ->
                if (isPending) {
                    // The label shown matches the current language, Hindi or otherwise English.
                    dataBinding.lottieBannerView.setComposition(composition!!)
                    dataBinding.lottieBannerView.setVisibility(View.VISIBLE)
                    dataBinding.lottieBannerView.playAnimation()
                    if (AppPreferences.getInstance()
                            .getCurrentLanguageCode() == Constants.HI
                    ) dataBinding.hindiBannerLabel.setVisibility(
                        View.VISIBLE
                    ) else dataBinding.englishBannerLabel.setVisibility(View.VISIBLE)
                    dataBinding.lottieBannerView.addAnimatorListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleX",
                                    1f,
                                    2f
                                ),
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleY",
                                    1f,
                                    2f
                                ),
                            )
                            animatorSet.addListener(object : AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    dataBinding.lottieBannerView.setVisibility(View.GONE)
                                    dataBinding.lottieBannerView.setComposition(composition)
                                    loadLottieAnimation(redirectUrl, false)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                            animatorSet.duration = 300
                            animatorSet.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                } else {
                    dataBinding.lottieBannerView.addAnimatorListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleX",
                                    2f,
                                    1f
                                ),
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleY",
                                    2f,
                                    1f
                                ),
                            )
                            animatorSet.addListener(object : AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    loadLottieAnimation(redirectUrl, true)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                            animatorSet.duration = 300
                            animatorSet.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    dataBinding.lottieBannerView.setComposition(composition!!)
                    dataBinding.lottieBannerView.playAnimation()
                }
            }
            .e { throwable: Throwable? ->
                dataBinding.lottieBannerView.setVisibility(View.GONE)
                if (AppPreferences.getInstance().getCurrentLanguageCode() == Constants.HI) dataBinding.hindiBannerLabel.setVisibility(
                    View.GONE
                ) else dataBinding.englishBannerLabel.setVisibility(View.GONE)
            }
    }
}
