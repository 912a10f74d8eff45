package com.zensavel.mobile.fragments

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.OfferPagerAdapter
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.zensavel.mobile.widget.TopBusinessOptions
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2, InternetAvailabilityListener {

    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var activityViewModel: ABMainFragmentSharedViewModel
    private var headerOverlay: Boolean=false
    /**
     * Starts at 0 and is read only by the top menu composition.
     */
    private val scrollProgress = MutableStateFlow(0f)

    companion object {
        @JvmField
        val TAG: String = ABMainFragment::class.java.simpleName
    }

    fun showShareItGames() {
        if (AppPreferences.getInstance().isGamesEnabled) {
            // A non-empty game list and an attached activity are both required, because
            // requireActivity is called below.
            if (uiModel.abInitialFlagsModel?.shareItGames?.gameList != null &&
                    uiModel.abInitialFlagsModel?.shareItGames?.gameList?.size!!>0 && activity!=null) {
                dataBinding.shareItGamesTitle.visibility = View.VISIBLE
                dataBinding.shareItGamesLayout.visibility = View.VISIBLE
                dataBinding.shareItGamesPager.startAutoScroll()
                dataBinding.shareItGamesPager.interval = 2000
                dataBinding.shareItGamesPager.setCycle(true)
                dataBinding.shareItGamesPager.setBorderAnimation(true)
                dataBinding.shareItGamesPager.setSwipeScrollDurationFactor(2.0)
                if(uiModel.abInitialFlagsModel?.shareItGames?.title!=null){
                    dataBinding.shareItGamesTitle.text = uiModel.abInitialFlagsModel?.shareItGames?.title?:""
                }
                dataBinding.shareItGamesPager.adapter = OfferPagerAdapter("0",requireActivity(),uiModel.abInitialFlagsModel!!.shareItGames,"bus_homepage")
                dataBinding.shareItGamesIndicator.setupWithViewPager(dataBinding.shareItGamesPager, true)
                // With a single game the indicator is hidden.
                dataBinding.shareItGamesIndicator.visibility = if (uiModel.abInitialFlagsModel?.shareItGames?.gameList!=null && uiModel.abInitialFlagsModel?.shareItGames?.gameList?.size==1) View.GONE else View.VISIBLE
            }
        }
    }
    fun bindTabs(busTicker: String? = null, businessOptions: ArrayList<OtherBusinessOptions>? = null, enableTopMenu: Boolean?=null) {
        if (busTicker == null) AppPreferences.getInstance().getBusOfferTicker()
        val otherBusinessOptionsInput =
                if (businessOptions.isNullOrEmpty()) AppPreferences.getInstance().getOtherBusinessOptions() else businessOptions
        var isTopMenuEnable = enableTopMenu
        if(isTopMenuEnable==null)
        {
            isTopMenuEnable = AppPreferences.getInstance().isTopMenuEnabled
        }
        // The header layout is applied only when a top-menu flag could be resolved from the
        // argument or from preferences.
        if(isTopMenuEnable!=null)
        {
            applyHeaderLayout(isTopMenuEnable)
        }
        // Only enabled options are listed, but option 2's flag is written whether it is enabled or
        // not. If no options exist at all, rental is switched on.
        if (otherBusinessOptionsInput != null && otherBusinessOptionsInput.size > 0) {
            uiModel.otherBusinessOptionList?.clear()
            uiModel.otherBusinessOptionList = ArrayList()
            for (otherBusiness in otherBusinessOptionsInput) {
                if (otherBusiness.isEnable) uiModel.otherBusinessOptionList!!.add(otherBusiness)
                // option id 2 controls the rental flag
                if (otherBusiness.id == 2) AppPreferences.getInstance().setEnableRental(otherBusiness.isEnable)
            }
        } else AppPreferences.getInstance().setEnableRental(true)

        // Options are ordered by ascending pos before being logged and rendered.
        Collections.sort(uiModel.otherBusinessOptionList, compareBy<OtherBusinessOptions> { it.pos })
        for (ob in uiModel.otherBusinessOptionList!!) {
            AppPreferences.getInstance().recordTimeEvent(TAG, "otherBusinessOptions: ".plus(ob.pos).plus(" ").plus(ob.title))
        }

        dataBinding.businessOptionsLayout.visibility = View.VISIBLE
        val vto = dataBinding.homeHeader.optionsContainer.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the measurement runs once per bindTabs call.
                    dataBinding.homeHeader.optionsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiModel.completeWidth = 0
                    uiModel.margin = 30
                    uiModel.inidividualWidth = 0
                    uiModel.isViewTreeObserverCalled = false
                    uiModel.completeWidth = dataBinding.homeHeader.optionsContainer.width
                    // Each gap between options costs 30, so with a measured width of 1080 and 5
                    // options the margin is 120, the usable width is 960 and each option gets 960
                    // / 4 = 240. The divisor stays 4 whatever the option count.
                    uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)
                    uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                    uiModel.inidividualWidth = uiModel.completeWidth / 4
                    uiModel.topCompleteWidth = 0
                    uiModel.topIndividualWidth = 0
                    uiModel.isViewTreeObserverCalled = false
                    uiModel.topCompleteWidth = dataBinding.homeHeader.optionsContainer.width

                    // Top row: the side margin comes off twice, with 20 as the fallback when the
                    // fragment has no activity. For example, 1080 - 2 * 20 = 1040, then 1040 / 4 -
                    // 15 = 245.
                    uiModel.topCompleteWidth = uiModel.topCompleteWidth - (
                            activity?.resources?.getDimension(R.dimen.home_page_left_right_margin_icon)?.toInt()
                                ?: 20) * 2
                    uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4 -15

                    uiModel.isViewTreeObserverCalled = true
                }
            })
            // This flag is set to true only at the end of the layout callback. Until the first
            // layout has run, widths are estimated from the activity's stored width, or from 330
            // when there is no activity.
            if (!uiModel.isViewTreeObserverCalled) {
                uiModel.completeWidth = 0
                uiModel.margin = 30
                uiModel.inidividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                val activity = activity as ABMainActivity?
                val width = if (activity != null) {
                    activity.getUiModel().completeWidth
                } else {
                    330
                }
                uiModel.completeWidth = width
                // The single 30 is subtracted here, before it is scaled by the gap count. Keep
                // this order: 330 - 30 - 40 = 260, and with 5 options 260 - 120 = 140, giving 140
                // / 4 = 35.
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin - 40
                uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)

                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                uiModel.inidividualWidth = uiModel.completeWidth / 4

                uiModel.topCompleteWidth = 0
                uiModel.topIndividualWidth = 0
                uiModel.isViewTreeObserverCalled = false

                val width2 = if (activity != null) {
                    activity.getUiModel().completeWidth
                } else {
                    330
                }
                uiModel.topCompleteWidth = width2

                // This estimate subtracts the side margin four times. For example, 330 - 4 * 20 =
                // 250, and integer division gives 250 / 4 = 62.
                uiModel.topCompleteWidth = uiModel.topCompleteWidth - (
                        if(activity!=null)requireActivity().resources.getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20) * 4
                uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4
            }
        }
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.inidividualWidth)
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL COMpLETE WIDTH:" + uiModel.topCompleteWidth)
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.topIndividualWidth)
                dataBinding.otherOptionsLayout.removeAllViews()
        dataBinding.searchSummaryComposeView.setContent {

            var tabsModel: DateAndAddressModel? = null

            val stateq = getSearchDataState(this@ABMainFragment)

            // The summary is built only when the source, the destination and the journey date are
            // all non-empty. Otherwise a null model is passed.
            if (stateq.value !=null && !stateq.value?.sourceName.isNullOrEmpty() &&
                    !stateq.value?.destinationName.isNullOrEmpty() &&
                    !stateq.value?.jDate.isNullOrEmpty()
            ) {

            // The stored yyyy-MM-dd date is converted to the EEE dd MMM yyyy form for display.
            val date = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", stateq.value?.jDate)

             tabsModel =  DateAndAddressModel(
                stateq.value?.sourceName ?: "",
                stateq.value?.destinationName ?: "",
                date!!
            )

        }

            val visiblestate = getPendingState(this@ABMainFragment)

            AnimatedVisibility(
                visible = visiblestate.value,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                BindTabsContent(tabsModel, this@ABMainFragment)
            }
        }


        dataBinding.topMenuComposeView.setContent {

            // Collect the StateFlow and convert to State
            val currentState = remember { mutableStateOf(0f) }

            // Keyed on Unit, so one collector mirrors scrollProgress into Compose state for as
            // long as this composition lives.
            LaunchedEffect(Unit) {
                scrollProgress
                    .collect { value ->
                        currentState.value = value
                    }
            }

            TopBusinessOptions(
                uiModel.otherBusinessOptionList!!,
                currentState.value,
                onItemClick = {
                    when (it.id) {
                        // Only option 2 reacts to a click. Other ids are ignored.
                        2 -> {
                            viewModel.rentalLearnMoreDialog(
                                it.pageUrl,
                                "modeOfTravelBtn",
                                dataBinding.searchSummaryComposeView,
                                it
                            )
                        }
                    }
                }
            )
        }
    }


}
