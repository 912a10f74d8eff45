package com.zensavel.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.BannerAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.setVisibleIf
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.FlashCardsCallback
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Bus search results screen. It also acts as the listener and callback target for the adapters,
 * hire-bus, pairing, compact-mode, offer and flash-card events it implements.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
  DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener, OfferActionListener,
  FlashCardsCallback {

  private lateinit var binding: SearchBusActivityBinding
  private var selectedTabIndex = 0
  var isGroupExpanded = false
    set
  private var isFirstLoad = false
  private var drawerOpened = false
  var refreshState: MutableState<Boolean> = mutableStateOf(false)
  private lateinit var selectedDate: MutableState<String>
  private var loadingState: MutableState<Boolean>? = null
  var afterFivePmState: MutableState<Boolean>? = null
  private var currentSearchId: String? = null
  private var isRefreshing = false
  private var lastSearchTime: Long? = 0L
  private var travelDate: String? = null
  private var flashCardConfig: FlashCardConfig? = null
  private var filterId: String? = null
  private var searchSource: String? = null
  private var busInfoList: ArrayList<BusInfoModel>? = null
  private var filterModelList: ArrayList<FilterModel>? = null

  interface Callback2 {
    fun execute()
  }

  /**
   * Acts only when there is a message and the failure is flagged as a network error. Any other
   * call leaves every view as it was.
   */
  private fun showErrorState(errorMsg: String?, isNetworkError: Boolean?) {
    if (errorMsg != null && isNetworkError == true) {
      hideLoadingIndicator()
      binding.apply {
        bannersLayout.setVisibleIf(false)
        navBinding.filterMainLayout.setVisibleIf(false)
        refreshState.value = false
        bannersRecyclerView.setVisibleIf(false)
        extraSpaceAboveBanner.setVisibleIf(false)
        extraSpaceBelowBanner.setVisibleIf(false)
        busDetailsRVLayout.setVisibleIf(false)
        errorLinearLayout.setVisibleIf(true)
        noResultsErrorLayout.setVisibleIf(false)
        toolbarBinding.primeFailureLayout.setVisibleIf(true)
        toolbarBinding.failureMessageText.text = errorMsg
        toolbarBinding.retryButton.setVisibleIf(true)
        toolbarBinding.retryButton.text = getString(R.string.alert_retry)
        toolbarBinding.oopsFailureTitleTextView.setVisibleIf(false)
        toolbarBinding.failureImage.visibility = android.view.View.VISIBLE
        val requestCreator: RequestCreator = Picasso.get().load(R.drawable.no_access_to_service)
        requestCreator.into(toolbarBinding.failureImage)
        // selectedDate is lateinit and is read only when Retry is tapped, so it must be set before
        // the button can be pressed. The retry re-requests the same date.
        toolbarBinding.retryButton.setOnClickListener {
          if (sessionUtils.isWifiOrMobileConnected)
            viewModel.updateTravelDate(selectedDate.value)
          else
            showToast(resources.getString(R.string.no_internet_connection))
        }
      }
    }
  }

  private fun animateFlashCard(flashCard: FlashCardsResponse, width: Int) {
    val imageView = binding.mainBannerImageView
    imageView.visibility = android.view.View.VISIBLE

    // Convert dp to pixels
    val widthPx = dpToPx(120, imageView.context)

    // Set ImageView dimensions
    imageView.apply {
      layoutParams.width = widthPx
      layoutParams.height = widthPx
      requestLayout()
    }

    // Create oval background programmatically
    val drawable = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      cornerRadius = widthPx.toFloat()
    }

    imageView.background = drawable

    // Animate vertical position (Y-axis)
    val fallAnimation = ObjectAnimator.ofFloat(imageView, "translationY", 1400f, 25f) // Rise from below to resting point

    // Animate scaling (X and Y axes)
    val scaleX =
      ObjectAnimator.ofFloat(imageView, "scaleX", 0.3f, 1f) // Scale from 0.3 to 1 (default imageView size)
    val scaleY =
      ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1f) // Scale from 0.3 to 1 (default imageView size)
    var endValue = widthPx
    // Radius runs from the full pixel width down to 1. For example, at density 2.0, 120dp gives
    // widthPx 240, so the radius animates 240 to 1.
    val cornerAnimation = ValueAnimator.ofFloat(endValue.toFloat(), 1f).apply {
      addUpdateListener { animator ->
        animateImageCorner(drawable, imageView, animator)
      }
    }
    val animatorSet =
      AnimatorSet().apply {
        playTogether(fallAnimation, scaleX, scaleY, cornerAnimation)
        // A duration set on the AnimatorSet overrides each child's own, so all four animations run
        // for 1200 ms together.
        duration = 1200
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {
            println("Animation started")
            val layoutParams = binding.mainBannerImageView.layoutParams as RelativeLayout.LayoutParams
            // width is taken as dp and converted, so callers must pass dp, not pixels.
            layoutParams.leftMargin = dpToPx(width, binding.mainBannerImageView.context)
            binding.mainBannerImageView.layoutParams = layoutParams
          }

          // Android also calls this after onAnimationCancel, so the flash card is still handled
          // and the image hidden when the set is cancelled.
          override fun onAnimationEnd(animation: Animator) {
            println("Animation ended")
            val layoutParams = binding.mainBannerImageView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.leftMargin = dpToPx(10, binding.mainBannerImageView.context)
            binding.mainBannerImageView.layoutParams = layoutParams
            handleFlashCards(flashCard)
            imageView.visibility = android.view.View.GONE
          }

          override fun onAnimationCancel(animation: Animator) {
            println("Animation cancelled")
          }

          override fun onAnimationRepeat(animation: Animator) {
            println("Animation repeated")
          }
        })
      }

    animatorSet.start()
  }

  private fun showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
  }

  private fun showBanners(bannerList: List<FilterBannerModel>) {
    // An empty list returns without touching visibility, so banners already shown stay shown.
    if (bannerList.isNotEmpty()) {
      binding.bannersLayout.visibility = View.VISIBLE
      binding.bannersRecyclerView.visibility = View.VISIBLE
      binding.extraSpaceAboveBanner.visibility = View.VISIBLE
      binding.extraSpaceBelowBanner.visibility = View.VISIBLE
      val metrics = DisplayMetrics()
      this.windowManager.defaultDisplay.getMetrics(metrics)
      binding.bannersRecyclerView.layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }
      var foundSelectedIndex: Int? = null
      // The preselection follows journeyType only when isCanLoadMore is true. indexOfFirst gives
      // -1 when nothing matches, and then nothing is marked or reported.
      if (viewModel.isCanLoadMore) {
        foundSelectedIndex = bannerList.indexOfFirst { it.bannerFilter == viewModel.journeyType }
        if (foundSelectedIndex >= 0) {
          // The model is flagged before the adapter is built, so the first bind already draws the
          // selection.
          bannerList[foundSelectedIndex].isSelected = true
        }
      }
      binding.bannersRecyclerView.adapter = BannerAdapter(this@ABSearchBusViewKt, bannerList, metrics, filterId, viewModel.isCanLoadMore) {
      }
      binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      // The selection is reported only after the adapter is attached.
      if (viewModel.isCanLoadMore && foundSelectedIndex != null && foundSelectedIndex >= 0) {
        viewModel.onFilterBannerSelected(foundSelectedIndex, true, bannerList)
      }
    }
  }

  private fun hideViews(vararg views: View) {
    for (view in views) {
      // Apply a vertical shrink animation
      val animation: Animation = ScaleAnimation(
        1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f
      ).apply {
        duration = 300
      }
      view.startAnimation(animation)

      // Hide the view right away
      view.visibility = View.GONE
    }
  }

  private fun bounceView(view: View) {
    // Animate up and down (bouncing effect)
    ObjectAnimator.ofFloat(view, "translationY", 0f, 20f, 0f).apply {
      duration = 2000
      interpolator = BounceInterpolator()
      repeatCount = 4
    }.start()

  }

  private fun filterOutService(
    abServiceListResponse: ABServiceListResponse?,
    serviceName: String?
  ): List<FilterModel>? {
    // Returns null when the response or its list is null. Every entry whose name equals
    // serviceName is dropped, including null names when serviceName is null.
    return abServiceListResponse?.travelNamesList?.filter { it.filterName != serviceName }
  }

  private fun setFullScreenMargin(setToFullScreen: Boolean?) {
    // Shift the view 64dp to the left in full screen, no shift otherwise
    val marginPx = ((if (setToFullScreen == true) -64 else 0) * resources.displayMetrics.density).toInt()
    // The cast throws unless drawerLayout sits directly in a CoordinatorLayout. Reassigning
    // layoutParams afterwards triggers a relayout.
    val params: ViewGroup.MarginLayoutParams = binding.drawerLayout.layoutParams as CoordinatorLayout.LayoutParams
    params.apply {
      marginStart = marginPx
    }
    binding.drawerLayout.layoutParams = params
  }

  private fun animateGroupExpansion(
    viewToAnimate: View,
    fromIndex: Int,
    toIndex: Int,
    isExpanded: Boolean
  ) {

    // A target of 1 hides the root layout and both spacers. Otherwise the root layout shows only
    // when the search bundle has expFilterShown set, and a missing bundle counts as false.
    if (toIndex == 1) {
      binding.rootLayout.visibility = View.GONE
      binding.extraSpaceAboveBanner.setVisibleIf(false)
      binding.extraSpaceBelowBanner.setVisibleIf(false)
    } else {
      binding.extraSpaceAboveBanner.setVisibleIf(true)
      binding.extraSpaceBelowBanner.setVisibleIf(true)
      val isFilterShown = viewModel.getSearchBundle()?.expFilterShown ?: false
      if (isFilterShown) {
        binding.rootLayout.visibility = View.VISIBLE
      } else {
        binding.rootLayout.visibility = View.GONE
      }
    }

    // Each animated int is handed to setViewHeightFromAnimation, running from fromIndex to toIndex
    // over 100 ms.
    val anim = ValueAnimator.ofInt(fromIndex, toIndex).setDuration(100)
    anim?.addUpdateListener { valueAnimator ->
      setViewHeightFromAnimation(viewToAnimate, valueAnimator)
    }
    val animSet = AnimatorSet()
    animSet.interpolator = AccelerateDecelerateInterpolator()
    animSet.play(anim)
    animSet.start()
    animSet.addListener(object : AnimatorListenerAdapter() {
      // When the animation finishes, vertical scrolling and banner visibility both follow
      // isExpanded, and the new state is recorded as a time event.
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        layoutManager?.apply {
          verticalScrollEnabled = isExpanded
        }
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
        sessionUtils.recordTimeEvent("isGroupExpanded", "$isExpanded")
        binding.bannersRecyclerView.setVisibleIf(isExpanded)
      }

      override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      }

      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
      }
    })
  }

  companion object {

    /**
     * The drawable is reassigned as the background after each radius change.
     */
    private fun animateImageCorner(gradientDrawable: GradientDrawable, imageView: ImageView, it: ValueAnimator) {
      val cornerRadius = it.animatedValue as Float
      gradientDrawable.cornerRadius = cornerRadius
      imageView.background = gradientDrawable
    }

    private fun animateBackgroundCorner(gradientDrawable: GradientDrawable, surface: View, it: ValueAnimator) {
      val cornerRadius = it.animatedValue as Float
      gradientDrawable.cornerRadius = cornerRadius
      surface.background = gradientDrawable
    }

  }
}
