/*
 * Shows a one-time top banner on the home screen, loaded from a URL either as a Lottie animation
 * or as an image through Coil, and moves it by animating the top margin of the banner's parent
 * view. initialize() reads the banner and its "already shown" flag from AppPreferences, wires the
 * drag and touch handlers, and picks a loader. A successful load marks the banner shown, makes the
 * status bar transparent and animates the margin from 0 to the measured height. The state field
 * records which margin the banner sits at and gates every later move: auto-collapse, vertical
 * drags and scrolling. A missing, disabled or failed banner goes through hideBannerCompletely.
 */
package com.zensavel.mobile.view

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.DragGestureListener
import com.zensavel.mobile.datamodel.HomePageTopBanner
import com.zensavel.mobile.datamodel.LottieState
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Create this with the fragment's binding, then call initialize() once the views exist; the pixel
 * sizes below are resolved only when activity is non-null.
 */
class HomePageBannerManager(
    private val activity: FragmentActivity?,
    private val binding: ABMainFragmentBinding,
    private val abUtil: AppPreferences = AppPreferences.getInstance()
) {

    /**
     * Tracks which margin the banner is at: HIDDEN is hiddenHeight, PARTIALLY_VISIBLE is the
     * partial height, and both FULLY_VISIBLE states are currentHeight.
     */
    private var state = LottieState.HIDDEN
    /**
     * The fully visible top margin in px, set once the loaded view has been laid out; it stays 0
     * until then.
     */
    private var currentHeight = 0
    /**
     * Holds the pending image auto-collapse timer so a new schedule can cancel the previous one.
     */
    private var autoHideJob: Job? = null

    /**
     * Assigned in initialize(); the drag handle's touch listener relies on it.
     */
    private lateinit var gestureDetector: GestureDetector

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * All three stay 0 when activity is null, so every animation would then run between 0 px
     * margins.
     */
    private var hiddenHeight = 0
    private var defaultHeight = 0
    private var partiallyVisibleHeight = 0

    /**
     * startY is the rawY of ACTION_DOWN. touching suppresses scroll-driven collapsing until a drag
     * animation ends or a release starts none.
     */
    private var startY = 0f
    private var touching = false
    private var banner: HomePageTopBanner? = null

    /**
     * For example, at density 2.0 these become 100, 440 and 200 px.
     */
    init {
        activity?.let {
            hiddenHeight = it.dpToPx(50)
            defaultHeight = it.dpToPx(220)
            partiallyVisibleHeight = it.dpToPx(100)
        }
    }

    /**
     * The banner is stored before the listeners are created, because the drag and touch lambdas
     * read it when they fire.
     */
    fun initialize() {
        this.banner = abUtil.getHomePageTopBanner()

        gestureDetector = GestureDetector(
            activity,
            DragGestureListener { dragY ->
                banner?.let { banner ->
                    when {
                        // A drag beyond +100 expands and one beyond -100 collapses; smaller drags
                        // do nothing.
                        dragY > 100f && state != LottieState.FULLY_VISIBLE -> animateToFullyVisible(banner)
                        dragY < -100f && state != LottieState.HIDDEN -> animateToPartiallyVisible(banner)
                    }
                }
            }
        )

        // Touch listener for drag gesture
        binding.bannerDragHandle.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event); true }

        // Returning here skips the banner touch and scroll listeners, so a banner that was already
        // shown cannot be dragged or collapsed afterwards.
        if (AppPreferences.getInstance().isHomePageTopBannerShown()) {
            hideBannerCompletely()
            return
        }

        // A null banner falls through to the elvis branch and is hidden.
        banner?.let { banner ->
            if (banner.isVisible != true) {
                hideBannerCompletely()
                return
            }

            // Setup touch on banner
            binding.homepageTopBannerParent.setOnTouchListener { _, event -> handleTouch(event, this.banner!!) }
            binding.homepageTopBannerParent.visibility = View.VISIBLE

            // Load banner based on type
            when {
                // Show Lottie animation if it's in the URL
                banner.url.isNullOrEmpty() -> hideBannerCompletely()
                // Any URL containing ".json" anywhere is treated as Lottie; every other non-empty
                // URL goes to the image loader.
                banner.url.contains(".json") -> loadLottieBanner(banner)
                else -> loadImageBanner(banner)
            }

            // Detect scroll to trigger hidden animation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Scroll collapses the banner only on API 23+, and never while a touch on the
                // banner is active. touching is reset when a drag animation ends, or on release
                // when no drag animation runs.
                binding.scrollView.setOnScrollChangeListener {  _, _, _, _, _ -> if (!touching) animateToHidden(banner) }
            }
        } ?: hideBannerCompletely()
    }

    /**
     * Restores an opaque white status bar: it clears the translucent flag, and on API 23+ it adds
     * the light-status-bar flag so the icons draw dark on white.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun setStatusBarOverlay() {
        val currentWindow = activity?.window ?: return
        val currentApiVersion = Build.VERSION.SDK_INT

        currentWindow.statusBarColor = Color.WHITE
        setWindowFlag(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false
        )

        currentWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            var flags = currentWindow.decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            currentWindow.decorView.systemUiVisibility = flags
        }
    }

    /**
     * Runs only when a banner is loaded and marked visible. The layout flags let the banner draw
     * under the now transparent status bar.
     */
    fun setStatusBarTransparent() {
        if ((banner ?: return).isVisible == true) {
            val w = activity?.window ?: return
            w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            w.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Every banner view becomes GONE and the state is reset, so no later drag, scroll or timer
     * path will animate it.
     */
    private fun hideBannerCompletely() {
        setControlsVisibility(GONE_VISIBILITY)
        setStatusBarOverlay()
        state = LottieState.HIDDEN
    }

    /**
     * Rounds to the nearest pixel; for example 50 dp at density 2.75 is 137.5, which becomes 138
     * px.
     */
    private fun Context.dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).roundToInt()

    /**
     * Returning true for ACTION_DOWN keeps the gesture coming to this view so ACTION_UP arrives;
     * all other actions return false.
     */
    private fun handleTouch(event: MotionEvent, banner: HomePageTopBanner): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> { startY = event.rawY; touching = true; true }
            MotionEvent.ACTION_UP -> {
                val dy = event.rawY - startY
                when {
                    // A downward release over 100 px expands unless the banner is already
                    // FULLY_VISIBLE; touching is then cleared only when that animation ends.
                    dy > 100f && state != LottieState.FULLY_VISIBLE -> animateToFullyVisible(banner)
                    // An upward release collapses one step: full to partial, or partial to hidden.
                    dy < -100f && state != LottieState.HIDDEN -> animateToPartiallyVisible(banner)
                    else -> touching = false
                }
                true
            }
            else -> false
        }
    }

    /**
     * The Target object is set last, so it receives the result instead of the image view, and
     * onSuccess puts the drawable into the view itself.
     */
    private fun loadImageBanner(banner: HomePageTopBanner) {
        val url = banner.url
        val imageView = binding.imageHomepageTopBanner
        val imageLoader = coil.Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
                .target(imageView)
            .crossfade(true)
            .placeholder(R.drawable.default_offer_placeholder)
            .error(R.drawable.default_offer_placeholder)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)

            .target(object : coil.target.Target {
                // Keeps all banner views hidden while the request is in flight.
                override fun onStart(placeholder: Drawable?) {
                    setControlsVisibility(GONE_VISIBILITY)
                }

                override fun onError(error: Drawable?) {
                    hideBannerCompletely()
                }

                // The flag is set before the banner is revealed, so the next initialize() hides
                // the banner immediately.
                override fun onSuccess(result: Drawable) {
                    AppPreferences.getInstance().setHomePageTopBannerShown(true)
                    Log.d("TAG", "initializeTopHomePageBanner: 2"+ AppPreferences.getInstance().isHomePageTopBannerShown())
                    state = LottieState.FULLY_VISIBLE
                    setStatusBarTransparent()
                    setControlsVisibility(View.VISIBLE)
                    binding.imageHomepageTopBanner.setImageDrawable(result)

                    // Calculate desired height after layout measurement
                    binding.imageHomepageTopBanner.post {
                        // Height is 0 before layout, so the fallback is banner.imageHeight dp, or
                        // 220 dp; for example 180 dp at density 3 gives 540 px. defaultHeight is
                        // used only without an activity.
                        val measuredHeight = binding.imageHomepageTopBanner.height.takeIf { it > 0 }
                        currentHeight = measuredHeight ?:
                                (activity?.let { it.dpToPx(banner.imageHeight ?: 220) } ?: defaultHeight)
                        animateHeight(0, currentHeight)
                    }

                    // Image banners collapse on a 5-second timer; Lottie banners collapse on their
                    // first animation repeat instead.
                    scheduleAutoHide(banner)
                }
            })
            .build()

        imageLoader.enqueue(request)
    }

    /**
     * Without an activity nothing is requested, and neither load callback runs.
     */
    private fun loadLottieBanner(banner: HomePageTopBanner) {
        val context = activity ?: return
        LottieCompositionFactory.fromUrl(context, banner.url)
            .addListener { composition -> onLottieLoaded(banner, composition) }
            .addFailureListener { exception -> onLottieLoadFailed(exception) }
    }

    /**
     * Repeat is infinite so onAnimationRepeat fires at the end of each loop;
     * AnimationStateListener uses the first repeat to collapse the banner.
     */
    private fun onLottieLoaded(banner: HomePageTopBanner, composition: LottieComposition) {
        val lottieAnimationView = binding.lottieHomepageTopBanner
        setStatusBarTransparent()
        AppPreferences.getInstance().setHomePageTopBannerShown(true)
        Log.d("TAG", "initializeTopHomePageBanner: 3"+ AppPreferences.getInstance().isHomePageTopBannerShown())
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.setComposition(composition)
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.addAnimatorListener(AnimationStateListener(banner))
        lottieAnimationView.playAnimation()

        binding.topBannerFrame.visibility = View.VISIBLE
        // Posting defers the measurement until after layout so the view reports its real height.
        lottieAnimationView.post { updateLottieHeight(lottieAnimationView, banner) }
    }

    private fun updateLottieHeight(lottieAnimationView: LottieAnimationView, banner: HomePageTopBanner) {
        val h = lottieAnimationView.height.takeIf { it > 0 }
        currentHeight = h ?: (activity?.let { it.dpToPx(banner.imageHeight ?: 220) } ?: defaultHeight)
        animateHeight(0, currentHeight)
    }

    private fun onLottieLoadFailed(exception: Throwable) {
        hideBannerCompletely()
    }

    // AnimatorListener for repeat/start/end
    private inner class AnimationStateListener(private val banner: HomePageTopBanner) : android.animation.Animator.AnimatorListener {
        /**
         * Sets FULLY_VISIBLE when playback starts, which arms the collapse on the next repeat.
         */
        override fun onAnimationStart(animation: android.animation.Animator) { state = LottieState.FULLY_VISIBLE }
        override fun onAnimationEnd(animation: android.animation.Animator) { /* no-op; repeat handled by repeat callback */ }
        override fun onAnimationCancel(animation: android.animation.Animator) {}
        /**
         * Acts only in FULLY_VISIBLE. After a drag expansion the state is FULLY_VISIBLE_FROM_DRAG,
         * so later loops leave the banner expanded.
         */
        override fun onAnimationRepeat(animation: android.animation.Animator) {
            if (state == LottieState.FULLY_VISIBLE) {
                // For example, partialHeight 80 at density 2 gives 160 px and PARTIALLY_VISIBLE;
                // null or 0 gives hiddenHeight and HIDDEN. A partial height that converts to the
                // same px as hiddenHeight also yields HIDDEN.
                val targetHeight =
                    banner.partialHeight?.takeIf { it.toInt() > 0 }
                        ?.let { activity?.let { ctx -> ctx.dpToPx(it.toInt()) } } ?: hiddenHeight
                state = if (targetHeight != hiddenHeight) LottieState.PARTIALLY_VISIBLE else LottieState.HIDDEN
                animateHeight(currentHeight, targetHeight)
            }
        }
    }

    /**
     * The delay runs on the main dispatcher. It rechecks the state after waiting, so a drag or
     * scroll during the five seconds prevents this collapse.
     */
    private fun scheduleAutoHide(banner: HomePageTopBanner) {
        autoHideJob?.cancel()
        autoHideJob = scope.launch {
            delay(5000L)
            if (state == LottieState.FULLY_VISIBLE) {
                val targetHeight =
                    banner.partialHeight?.takeIf { it.toInt() > 0 }
                        ?.let { activity?.let { ctx -> ctx.dpToPx(it.toInt()) } } ?: hiddenHeight
                state = if (targetHeight != hiddenHeight) LottieState.PARTIALLY_VISIBLE else LottieState.HIDDEN
                animateHeight(currentHeight, targetHeight)
            }
        }
    }

    /**
     * Applies one visibility to the parent, frame, image and Lottie views together.
     */
    private fun setControlsVisibility(visibility: Int) {
        binding.homepageTopBannerParent.visibility = visibility
        binding.topBannerFrame.visibility = visibility
        binding.imageHomepageTopBanner.visibility = visibility
        binding.lottieHomepageTopBanner.visibility = visibility
    }

    /**
     * Does nothing when the parent has no margin params. Params are reassigned only when the value
     * changes, which avoids a layout request for animation frames that repeat a value.
     */
    private fun setTopMargin(marginInPx: Int) {
        val params = binding.homepageTopBannerParent.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.topMargin != marginInPx) {
            params.topMargin = marginInPx
            binding.homepageTopBannerParent.layoutParams = params
        }
    }

    /**
     * Sets or clears the given bits in the window flags and writes the attributes back so the
     * window applies them.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val window = activity?.window ?: return
        val winParams = window.attributes
        if (on) winParams.flags = winParams.flags or bits
        else winParams.flags = winParams.flags and bits.inv()
        window.attributes = winParams
    }

    // Animate function for marginTop
    private fun animateHeight(from: Int, to: Int, onEnd: (() -> Unit)? = null) {
        val animator = ValueAnimator.ofInt(from, to).apply {
            duration = 300L
            addUpdateListener { setTopMargin(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onEnd?.invoke()
                }
            })
        }
        animator.start()
    }

    private fun animateToFullyVisible(banner: HomePageTopBanner) {
        // Expanding always targets currentHeight; the start margin depends on the current state.
        val targetTopMargin = currentHeight
        // Only HIDDEN and PARTIALLY_VISIBLE can expand. PARTIALLY_VISIBLE starts from
        // banner.partialHeight, or from the fixed 100 dp value when that is unusable.
        val startTopMargin = when (state) {
            LottieState.HIDDEN -> hiddenHeight
            LottieState.PARTIALLY_VISIBLE ->
                banner.partialHeight?.takeIf { it.toInt() > 0 }?.let { activity?.dpToPx(it.toInt()) } ?: partiallyVisibleHeight
            else -> { touching = false; return }
        }
        // The end state FULLY_VISIBLE_FROM_DRAG, not FULLY_VISIBLE, so the image timer and the
        // Lottie repeat collapse no longer act on it.
        animateHeight(startTopMargin, targetTopMargin) {
            state = LottieState.FULLY_VISIBLE_FROM_DRAG
            setStatusBarTransparent()
            touching = false
        }
    }

    /**
     * From a full state the target is the partial height (or hiddenHeight without one); from
     * PARTIALLY_VISIBLE it is hiddenHeight. For example, with partialHeight 80 at density 2, full
     * goes to 160 px, then 160 to 100 px.
     */
    private fun animateToPartiallyVisible(banner: HomePageTopBanner) {
        val targetHeight = if (state == LottieState.PARTIALLY_VISIBLE) {
            hiddenHeight
        } else {
            banner.partialHeight?.takeIf { it.toInt() > 0 }?.let { activity?.dpToPx(it.toInt()) } ?: hiddenHeight
        }

        // HIDDEN returns with no animation; both callers only invoke this when the state is not
        // HIDDEN.
        val startTopMargin = when (state) {
            LottieState.PARTIALLY_VISIBLE ->
                banner.partialHeight?.takeIf { it.toInt() > 0 }?.let { activity?.dpToPx(it.toInt()) } ?: partiallyVisibleHeight
            LottieState.FULLY_VISIBLE, LottieState.FULLY_VISIBLE_FROM_DRAG -> currentHeight
            else -> return
        }

        animateHeight(startTopMargin, targetHeight) {
            state = if (targetHeight == hiddenHeight)
                LottieState.HIDDEN
            else
                LottieState.PARTIALLY_VISIBLE
            touching = false
        }
    }

    /**
     * The state becomes HIDDEN before the animation starts, so the burst of scroll events that
     * follows starts no second animation.
     */
    private fun animateToHidden(banner: HomePageTopBanner) {
        if (state != LottieState.HIDDEN) {
            val startTopMargin = when (state) {
                LottieState.PARTIALLY_VISIBLE ->
                    banner.partialHeight?.takeIf { it.toInt() > 0 }?.let { activity?.dpToPx(it.toInt()) } ?: partiallyVisibleHeight
                else -> currentHeight
            }
            state = LottieState.HIDDEN
            animateHeight(startTopMargin, hiddenHeight) {
                state = LottieState.HIDDEN
            }
        }
    }

    companion object {
        private const val GONE_VISIBILITY = 8 // View.GONE
    }
}
