package com.zensavel.mobile

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener, OfferActionListener,
    FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding
    private var gridReady = false
    private var sortApplied = false
    private var hasPendingSearch = false
    private var bannerHidden = false
    private var lastSearchTime: Long? = null
    private var countDownTimer: CountDownTimer? = null
    private var flashCardVisible = false
    private var selectedTabIndex: Int = 0
    private lateinit var loadingState: MutableState<Boolean>


    private fun updateBannerOnScroll(recyclerView: RecyclerView, newState: Int) {
        // Banner behaviour applies only while no filter is selected.
        if (SERPFiltersUtil.countSelectedFilters() == 0) {
            // A list that cannot scroll upward is at its top.
            val atTop = !recyclerView.canScrollVertically(-1)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (atTop) {
                        if (binding.bannersLayout.visibility == View.GONE) {
                            binding.resultsRecycler.visibility = View.VISIBLE
                            expandViews(
                                binding.topLayout,
                                binding.bannersLayout,
                                binding.extraSpaceAboveBanner,
                                binding.extraSpaceBelowBanner
                            )
                        }
                    } else if (binding.bannersLayout.visibility == View.VISIBLE) {
                        binding.resultsRecycler.visibility = View.GONE
                    }
                }

                else -> {
                    // While dragging or settling, the banner collapses as soon as the list leaves
                    // the top.
                    if (!atTop && binding.bannersLayout.visibility == View.VISIBLE) {
                        collapseViews(
                            binding.extraSpaceAboveBanner,
                            binding.extraSpaceBelowBanner,
                            binding.bannersLayout,
                            binding.topLayout
                        )
                    }
                }
            }
            // This runs after the state branch. An idle stop away from the top has just hidden the
            // list, so the banner collapses in the same pass.
            if (binding.bannersLayout.visibility == View.VISIBLE &&
                binding.resultsRecycler.visibility == View.GONE) {
                collapseViews(
                    binding.extraSpaceAboveBanner,
                    binding.extraSpaceBelowBanner,
                    binding.bannersLayout,
                    binding.topLayout
                )
            }
        }
    }

    private fun startBannerCountdown(banner: View) {
        // Nothing happens until the grid is ready.
        if (!gridReady)
            return
        // This needs at least one stored recent filter and no selected filter.
        if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance().recentFilters.size > 0 && SERPFiltersUtil.countSelectedFilters() == 0) {
            if (lastSearchTime != null) {
                hasPendingSearch = true
                if (!bannerHidden) {
                    banner.visibility = View.VISIBLE
                } else {
                    banner.visibility = View.GONE
                }

                // Only one timer may be live. Otherwise an older timer's onFinish could hide the
                // banner early.
                if (countDownTimer != null)
                    countDownTimer!!.cancel()

                // The remaining time is taken from lastSearchTime
                countDownTimer = object : CountDownTimer(lastSearchTime!!, 1000) {
                    // Ticks are ignored. Only the finish, after lastSearchTime milliseconds, hides
                    // the banner.
                    override fun onTick(l: Long) {}

                    override fun onFinish() {
                        setTimerRunning(false)
                        banner.visibility = View.GONE
                    }
                }.start()
            }
        }
    }

    companion object {
        private fun setViewHeightFromAnimation(view: View?, valueAnimator: ValueAnimator) {
            // The animator must produce Int values, or this cast throws.
            val height = valueAnimator.animatedValue as Int
            // An animated value of exactly 1 is applied as 0, so the view ends fully collapsed.
            // For example, 1 becomes 0, while 40 stays 40.
            val targetHeight = if (height == 1) 0 else height
            val layoutParams = view?.layoutParams
            layoutParams?.height = targetHeight
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT // Force width to match parent
            view?.requestLayout()
        }
    }
}
