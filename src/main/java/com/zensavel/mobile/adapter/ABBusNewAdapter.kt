/*
 * Binds the bus search results to a RecyclerView from the list displayedServices, where a null
 * entry becomes a banner row showing a ViewPager of banners and every other entry becomes a bus
 * card. Each card shows times, fare, seats, tags and amenities, and the last card also carries a
 * footer or an end-of-results card. When a card has valid meta text with two or more entries, a
 * flow collected in coroutineScope flips the meta card every flipDelayMillis. That job is kept on
 * the holder and cancelled on rebind; detaching cancels all flip jobs, and lifecycle destroy
 * cancels the whole scope. Tapping a card writes the choice into the view model and the search
 * bundle, then launches seat selection through the results screen's activity launcher.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.datamodel.RTCBannersList
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ShimmerView
import com.zensavel.mobile.view.screens.EndOfResultsCard
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * The adapter reads its data and flags once from the constructor, and only displayedServices
 * changes afterwards. overallServicesCount and filteredServicesCount give the number of hidden
 * buses shown on the end-of-results card. filterCount and bannerFilterSelected decide the footer's
 * text and action. flashCardExposed and flashCardsResponse are copied onto the chosen service.
 * mContext must be an ABSearchBusViewKt for the view model, image sizing, search-state calls and
 * launching to work.
 */
class ABBusNewAdapter(
    private var currentActivity: Activity,
    var mContext: Context,
    private val dataList: ArrayList<ABServiceDetails>,
    private val bannerList: ArrayList<RTCBannersList>?,
    private val callBack: SelectionListener?,
    private val toolTipMessage: String,
    private val bundle: ABSearchBundle?,
    private val travelNamesList: List<FilterModel>?,
    private val filterCount: Int,
    private val selectedFiltersForSave: ArrayList<ABSelectedFilterModel>?,
    private val bannerFilterSelected: Boolean?,
    private val showOtherOperators: String?,
    private val rtcViewAllBusesClickEvent: () -> Unit,
    private val overallServicesCount: Int?,
    private val filteredServicesCount: Int?,
    private val flashCardExposed: Boolean,
    private val flashCardsResponse: FlashCardsResponse?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns this value for a null entry in displayedServices, and
     * onCreateViewHolder then inflates the banner layout.
     */
    private val bannerViewType = 0
    /**
     * This is the view type of every non-null entry; it inflates the bus card and gives a
     * BusViewHolder.
     */
    private val normalViewType = 1
    /**
     * appendServices sets this flag and nothing clears it, so after the first append the last row
     * stops showing the load-more animation.
     */
    private var hasAppendedServices = false
    /**
     * ArrayList(dataList) copies the element references into a new list, so inserting a banner
     * null or appending services changes this list and leaves dataList as it is.
     */
    private val displayedServices: ArrayList<ABServiceDetails?> = ArrayList(dataList)
    /**
     * This holds the same object as bundle, so onServiceSelected changes the caller's search
     * bundle in place before serializing it.
     */
    private val searchBundle: ABSearchBundle? = bundle
    /**
     * The view model is created or fetched on first use and scoped to the results screen. The cast
     * throws if mContext is not an ABSearchBusViewKt.
     */
    private val searchViewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(mContext as ABSearchBusViewKt).get(
            ABSearchBusViewModelKt::class.java
        )
    }

    /**
     * The Main dispatcher lets the flip flows touch views directly. SupervisorJob keeps a failure
     * in one card's flip job from cancelling the flip jobs of other cards.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Picasso keeps only a weak reference to a Target, so this map holds each target strongly
     * until its load ends. A new load for the same ImageView replaces the earlier entry.
     */
    private val bannerTargets = HashMap<ImageView, Target>()

    /**
     * This observer cancels the scope itself, not just its children. After destroy, a launch in
     * coroutineScope starts nothing, so flips stop for good.
     */
    private val destroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            coroutineScope.cancel()
        }
    }

    /**
     * The observer is added only when the context is a LifecycleOwner, which links scope
     * cancellation to the screen's destroy.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (mContext as? LifecycleOwner)?.lifecycle?.addObserver(destroyObserver)
    }

    /**
     * cancelChildren stops every running flip job but leaves the scope usable, so a later reattach
     * and rebind can launch new flips.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (mContext as? LifecycleOwner)?.lifecycle?.removeObserver(destroyObserver)
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Each flip step waits this long, and toggleFlip then takes two 300 ms half-rotations.
     */
    private val flipDelayMillis = 3000L

    /**
     * The image is fitted to the full screen width and its height is scaled to keep the bitmap's
     * aspect ratio. The target stays in bannerTargets so it is not collected before Picasso calls
     * it back.
     */
    private fun loadImage(view: ImageView?, url: String?, context: Context) {
        val target = object : Target {

                // A failed load leaves the ImageView as it was, and no error image is set.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // The screen width comes from the default display of the window, which
                    // requires the context to be an ABSearchBusViewKt.
                    val metrics = DisplayMetrics()
                    (context as ABSearchBusViewKt).windowManager.defaultDisplay.getMetrics(metrics)

                    val width = metrics.widthPixels
                    // The height equals the bitmap's height divided by its width, times the screen
                    // width. For example, a 600×200 bitmap on a 1080 px wide screen gives
                    // 200/600×1080 = 360 px.
                    val ivHeight = bitmap!!.height / bitmap.width.toFloat() * width
                    // The view's layout params must be MarginLayoutParams, or this cast fails.
                    val layoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = ivHeight.toInt()
                    layoutParams.width = width
                    view!!.layoutParams = layoutParams
                    view.setImageBitmap(bitmap)
                }
            }
        // When the view is null, no target is stored and Picasso may drop the target before it is
        // called.
        view?.let { bannerTargets[it] = target }
        Picasso.get().load(url).into(target)
    }

    /**
     * The count includes any null banner rows as well as the bus entries.
     */
    override fun getItemCount(): Int {
        return displayedServices.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is decided by nullness alone, so one adapter list mixes banner rows and
        // bus rows.
        return if (displayedServices[position] == null) bannerViewType else normalViewType
    }

    /**
     * Adds a single null banner row at the top. Nothing happens on an empty list or when the first
     * entry is already null, so repeated calls add at most one banner.
     */
    fun addLoadingPlaceholder() {
        if (displayedServices.isNotEmpty() && displayedServices[0] != null) {
            displayedServices.add(0, null) // a null entry is rendered as the banner row
            notifyItemInserted(0)
            // Every row after the inserted one moved down by one, so they are rebound to pick up
            // their new positions, which the last-row footer logic depends on.
            notifyItemRangeChanged(1, displayedServices.size)
        }
    }

    /**
     * Both branches turn the card edge-on (90°) over 300 ms, swap which layout shows, then turn it
     * back from -90° to 0°. isFlipped changes at once, before the animation ends, so a bind during
     * a flip reads the target side.
     */
    internal fun toggleFlip(holder: BusViewHolder) {
        if (holder.isFlipped) {
            holder.metaCard?.animate()
                ?.rotationX(90f)
                ?.setDuration(300)
                ?.withEndAction {
                    revealFront(holder, 300)
                }
                ?.start()
            holder.isFlipped = false
        } else {
            holder.metaCard?.animate()
                ?.rotationX(90f)
                ?.setDuration(300)
                ?.withEndAction {
                    revealBack(holder, 300)
                }
                ?.start()
            holder.isFlipped = true
        }
    }

    /**
     * This shows the first layout while the card is edge-on, so the swap is never seen. The
     * rotation then finishes from -90° to 0° over the given duration.
     */
    private fun revealFront(holder: BusViewHolder, duration: Long) {
        holder.firstMetaLayout?.visibility = View.VISIBLE
        holder.secondMetaLayout?.visibility = View.GONE
        holder.metaCard!!.rotationX = -90f
        holder.metaCard!!.animate()
            .rotationX(0f)
            .setDuration(duration)
            .start()
    }

    /**
     * This mirrors revealFront but shows the second layout. It uses null-safe calls, so a holder
     * without a meta card skips the animation.
     */
    private fun revealBack(holder: BusViewHolder, duration: Long) {
        holder.firstMetaLayout?.visibility = View.GONE
        holder.secondMetaLayout?.visibility = View.VISIBLE
        holder.metaCard?.rotationX = -90f
        holder.metaCard?.animate()
            ?.rotationX(0f)
            ?.setDuration(duration)
            ?.start()
    }

    /**
     * The flow is cold and never ends by itself. It emits once at once, then once per interval,
     * and it stops only when the collecting job is cancelled.
     */
    private fun createFlipFlow(interval: Long): Flow<Unit> = flow {
        emit(Unit) // emit immediately for the first flip

        while (true) {
            delay(interval)
            emit(Unit)
        }
    }

    /**
     * For a bus row this sets the meta card, the footer or end-of-results card, the fare and seat
     * state, and the click handlers. For a null row it sets the banner pager. hiddenCount is the
     * total minus the filtered count: for example, 40 overall and 25 filtered gives 15 buses
     * hidden by the filters.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val serviceObject = displayedServices[position]
        val totalServices = overallServicesCount ?: 0
        val filteredCount = filteredServicesCount ?: 0
        val messageCount = totalServices - filteredCount

        // A non-null entry is a bus row, and its holder must be a BusViewHolder because
        // getItemViewType chose normalViewType.
        if (serviceObject != null) {
            val viewHolder = holder as BusViewHolder

            // If anything in the meta-card section throws, the error is printed and the rest of
            // the card is still bound.
            try {
                // This is null when the service has no busMeta or no metaMapId, and the condition
                // below then treats the tag as invalid.
                val isRtcMetaTagValid =
                    serviceObject.busMeta?.metaMapId?.let {
                        AppPreferences.getInstance().isValidCardTag(it, "SERP")
                    }

                // The meta card is shown only when the map id passes isValidCardTag for "SERP",
                // the preference's rtcCardTag equals 1, and busMeta exists.
                if (isRtcMetaTagValid == true && AppPreferences.getInstance().ageMetaData?.rtcCardTag == 1
                    && serviceObject.busMeta != null
                ) {

                    val metaList = serviceObject.busMeta?.metaText

                    if (!metaList.isNullOrEmpty()) {
                        viewHolder.metaCard?.visibility = View.VISIBLE

                        // With a single entry there is nothing to flip, so any earlier flip job on
                        // this recycled holder is cancelled and the shimmer is hidden.
                        if (metaList.size == 1) {
                            viewHolder.flipJob?.cancel()
                            viewHolder.firstMetaLayout?.visibility = View.VISIBLE
                            viewHolder.secondMetaLayout?.visibility = View.GONE
                            viewHolder.secondMetaText?.text = metaList[0]

                            val busNo = serviceObject.busNo

                            // A non-empty busNo shows the ongoing tag further down, and in that
                            // case firstMetaText is hidden.
                            val isOngoingTagVisible = !busNo.isNullOrEmpty()

                            if (isOngoingTagVisible) {
                                viewHolder.firstMetaText?.visibility = View.GONE
                            } else {
                                viewHolder.firstMetaText?.visibility = View.VISIBLE
                            }

                            viewHolder.shimmer?.visibility = View.GONE
                        } else {
                            // Cancelling here before the new launch keeps no more than one flip
                            // job running per holder, even though holders are rebound many times.
                            viewHolder.flipJob?.cancel()
                            // set texts
                            viewHolder.secondMetaText?.text = metaList[0]
                            // Only the first two meta texts are used; any further entries are
                            // ignored.
                            viewHolder.thirdMetaText?.text = metaList[1]

                            // After layout is measured, get size
                            viewHolder.metaCard?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    viewHolder.metaCard?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                        this
                                    )

                                    val width = viewHolder.metaCard!!.width
                                    val height = viewHolder.metaCard!!.height

                                    viewHolder.shimmer?.layoutParams?.width = width
                                    viewHolder.shimmer?.layoutParams?.height = height
                                    viewHolder.shimmer?.requestLayout()
                                }
                            })

                            // show shimmer and start animation
                            viewHolder.shimmer?.visibility = View.VISIBLE
                            // The shimmer is shown and started only on multi-entry cards. The
                            // single-entry branch and the hide branch below both set it to GONE.
                            viewHolder.shimmer?.startShimmer()

                            val busNo = serviceObject.busNo

                            val isOngoingTagVisible = !busNo.isNullOrEmpty()

                            if (isOngoingTagVisible) {
                                viewHolder.firstMetaText?.visibility = View.GONE
                            } else {
                                viewHolder.firstMetaText?.visibility = View.VISIBLE
                            }

                            // start flip
                            viewHolder.flipJob = coroutineScope.launch {
                                createFlipFlow(flipDelayMillis)
                                    .onEach { toggleFlip(viewHolder) }
                                    .collect()
                            }

                            // Dispatchers.Main queues the launched coroutine instead of running it
                            // here, so this code sets the layouts from isFlipped before the first
                            // toggle runs.
                            if (viewHolder.isFlipped) {
                                viewHolder.firstMetaLayout?.visibility = View.GONE
                                viewHolder.secondMetaLayout?.visibility = View.VISIBLE
                            } else {
                                viewHolder.firstMetaLayout?.visibility = View.VISIBLE
                                viewHolder.secondMetaLayout?.visibility = View.GONE
                            }
                        }
                    }
                }

                // This is the exact negation of the show conditions, plus an empty or null meta
                // list. Any such card is fully hidden, and a flip job left from an earlier binding
                // is stopped.
                if (!(isRtcMetaTagValid == true && AppPreferences.getInstance().ageMetaData?.rtcCardTag == 1
                            && serviceObject.busMeta != null && !serviceObject.busMeta?.metaText.isNullOrEmpty())
                ) {
                    viewHolder.metaCard?.visibility = View.GONE
                    viewHolder.firstMetaLayout?.visibility = View.GONE
                    viewHolder.secondMetaLayout?.visibility = View.GONE
                    viewHolder.shimmer?.visibility = View.GONE
                    viewHolder.firstMetaText?.visibility = View.GONE
                    viewHolder.flipJob?.cancel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The end-of-results card takes the place of the footer only on the last row, when
            // some buses are hidden and a filter is active. For example, 15 hidden buses with
            // filterCount 2 on the final row shows it.
            if (messageCount > 0 && (filterCount > 0 || bannerFilterSelected == true) && position == displayedServices.size - 1) {
                viewHolder.endOfResultsFooter.visibility = View.VISIBLE
                viewHolder.footerLayout?.visibility = View.GONE
                viewHolder.loadMoreAnimation?.visibility = View.GONE
                viewHolder.loadMoreAnimation?.cancelAnimation()
                // This call runs on every bind of the last row that meets the condition, including
                // rebinds during scrolling.
                searchViewModel.setOriginAndReset("rtc")

                // The composable gets the view-all callback and the hidden-bus count, and it is
                // recomposed with fresh values on each bind.
                viewHolder.endOfResultsCompose.setContent {
                    EndOfResultsCard(
                        { rtcViewAllBusesClickEvent() },
                        messageCount
                    )
                }
            } else {
                viewHolder.endOfResultsFooter.visibility = View.GONE

                // Show footer when at the end
                if (position == displayedServices.size - 1) {
                    viewHolder.footerLayout?.visibility = View.VISIBLE

                    // The load-more animation plays only before any services have been appended,
                    // and only when the isMetaNeedLoadMoreRtc preference is true.
                    if (!hasAppendedServices
                        && AppPreferences.getInstance().isMetaNeedLoadMoreRtc == true
                    ) {
                        viewHolder.loadMoreAnimation?.visibility = View.VISIBLE
                        viewHolder.loadMoreAnimation?.playAnimation()
                    } else {
                        viewHolder.loadMoreAnimation?.visibility = View.GONE
                        viewHolder.loadMoreAnimation?.cancelAnimation()
                    }

                } else {
                    viewHolder.footerLayout?.visibility = View.GONE
                    viewHolder.loadMoreAnimation?.visibility = View.GONE
                    viewHolder.loadMoreAnimation?.cancelAnimation()
                }
            }

            // Footer height depends on whether other operators are shown
            if (showOtherOperators == "1") {
                val layoutParams = viewHolder.footerLayout?.layoutParams
                layoutParams?.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    360f,
                    mContext.resources.displayMetrics
                ).toInt()
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewHolder.footerLayout?.layoutParams = layoutParams
            } else {
                val layoutParams = viewHolder.footerLayout?.layoutParams
                layoutParams?.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160f,
                    mContext.resources.displayMetrics
                ).toInt()
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                viewHolder.footerLayout?.layoutParams = layoutParams
            }

            // When the end-of-results card shows and the service's travelerAgentName matches this
            // operator name, ignoring case, the card's height is raised to 520 dp.
            if (viewHolder.endOfResultsFooter.visibility == View.VISIBLE) {
                if (serviceObject.travelerAgentName != null && serviceObject.travelerAgentName!!.equals(
                        "KSRTC",
                        ignoreCase = true
                    )
                ) {
                    val layoutParams = viewHolder.endOfResultsFooter.layoutParams
                    layoutParams?.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        520f,
                        mContext.resources.displayMetrics
                    ).toInt()
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    viewHolder.endOfResultsFooter.layoutParams = layoutParams
                }
            }

            // Any active filter, whether a filter count or a banner filter, switches the footer to
            // reset wording. Without one, it offers more buses.
            if (filterCount > 0 || bannerFilterSelected == true) {
                viewHolder.endMessage?.text = "Change or reset filters to view more buses"
                viewHolder.viewMoreBuses?.text = "Reset All Filters"
            } else {
                viewHolder.endMessage?.text = "More buses available on this route"
                viewHolder.viewMoreBuses?.text = "View More Buses"
            }

            // The action depends on the text set just above, so those literals and this comparison
            // must stay in step. "View More Buses" notifies the callback and calls
            // updateSearchState(false); any other text calls updateSearchState(true).
            viewHolder.viewMoreBuses?.setOnClickListener {
                if (viewHolder.viewMoreBuses?.text.toString() == "View More Buses") {
                    callBack?.onSelectionChanged(0, false)
                    (mContext as ABSearchBusViewKt).updateSearchState(false, "end_of_scroll")
                } else {
                    (mContext as ABSearchBusViewKt).updateSearchState(true, "end_of_scroll")
                }
            }


            // A service with an imageUrl is shown as a full-width image in place of the bus
            // layout, and its click listener does nothing.
            if (!serviceObject.imageUrl.isNullOrEmpty()) {
                viewHolder.mainLayout?.visibility = View.GONE
                viewHolder.bannerImage?.visibility = View.VISIBLE
                viewHolder.bannerImage?.setOnClickListener {
                }
                loadImage(viewHolder.bannerImage, serviceObject.imageUrl, mContext)
            } else {
                viewHolder.mainLayout?.visibility = View.VISIBLE
                viewHolder.bannerImage?.visibility = View.GONE

                // Color.parseColor accepts strings such as "#RRGGBB". When seatTextColor is also
                // set further down, it is applied later and its color wins.
                if (!serviceObject.seatColor.isNullOrEmpty()) {
                    ImageViewCompat.setImageTintList(
                        viewHolder.seatIcon!!,
                        ColorStateList.valueOf(Color.parseColor(serviceObject.seatColor.toString()))
                    )
                    viewHolder.seatCount?.setTextColor(Color.parseColor(serviceObject.seatColor.toString()))
                }

                // The tracking highlight shows when is_track_avail equals the is_Avail string
                // resource, ignoring case.
                if (serviceObject.is_track_avail != null && serviceObject.is_track_avail!!.equals(
                        mContext.getString(R.string.is_Avail),
                        true
                    )
                ) {
                    viewHolder.highlightIcon?.visibility = View.VISIBLE
                } else {
                    viewHolder.highlightIcon?.visibility = View.GONE
                }

                if (serviceObject.isRecommendedBindStatus) {
                    viewHolder.topOperatorView?.visibility = View.GONE
                } else {
                    viewHolder.topOperatorView?.visibility = View.GONE
                }

                // The feature tag icon follows isFlashCardOfferedOperator directly.
                if (serviceObject.isFlashCardOfferedOperator) {
                    viewHolder.featureTagIcon?.visibility = View.VISIBLE
                } else {
                    viewHolder.featureTagIcon?.visibility = View.GONE
                }

                // A ttdFlag of "1", ignoring case, shows the safety card with a fixed title and
                // icon.
                if (serviceObject.ttdFlag != null && serviceObject.ttdFlag!!.equals("1", true)) {
                    viewHolder.safetyCard?.visibility = View.VISIBLE
                    viewHolder.safetyTitle?.text = mContext.getString(R.string.tirupati_darshan)
                    viewHolder.ttdIcon?.setImageResource(R.drawable.ttd_rtc_green)
                } else {
                    viewHolder.safetyCard?.visibility = View.GONE
                }

                val safetyList = serviceObject.amenities_list
                // The label is singular for one amenity and uses a "+" form otherwise. For
                // example, 1 gives "1 Amenity" and 3 gives "3+ Amenities". A count of 0 hides the
                // label.
                val safetyListCount = safetyList.size

                if (safetyListCount > 0) {
                    if (safetyListCount == 1) {
                        viewHolder.safetyCount?.text = safetyListCount.toString() + " Amenity"
                    } else {
                        viewHolder.safetyCount?.text = safetyListCount.toString() + "+" + " Amenities"
                    }
                    viewHolder.safetyCount?.visibility = View.VISIBLE
                } else {
                    viewHolder.safetyCount?.visibility = View.GONE
                }

                val fareOffer = serviceObject.offer_price
                var hasFareAndDeal = false

                // The deal layout needs all of these: is_deal_avail matching is_Avail, non-null
                // deals with a deals_text, and a non-null offer_price.
                if (serviceObject.is_deal_avail != null && serviceObject.is_deal_avail!!.equals(
                        mContext.getString(R.string.is_Avail),
                        true
                    ) && serviceObject.deals != null && serviceObject.deals!!.deals_text != null && fareOffer != null
                ) {
                    hasFareAndDeal = true
                }

                if (hasFareAndDeal) {
                    if (fareOffer != null) {
                        // A leading "+" marks an onward fare. It makes onwardFare visible, and
                        // every "+" is removed from the shown text, so "+450" is shown as the
                        // rupee prefix followed by 450.
                        var fare = mContext.getString(R.string.rupee_string) + fareOffer
                        if (fareOffer.startsWith("+")) {
                            viewHolder.onwardFare?.visibility = View.VISIBLE
                            fare = fare.replace("+", "")
                        } else {
                            // INVISIBLE keeps the onward label's space, so the fare text does not
                            // move between cards.
                            viewHolder.onwardFare?.visibility = View.INVISIBLE
                        }
                        viewHolder.fareView?.text = fare
                    } else {
                        viewHolder.fareView?.text = mContext.getString(R.string.sampleBaseFare)
                    }

                    // With a deal, the normal fare is shown as the struck-through old price, with
                    // any "+" removed first.
                    if (serviceObject.fare != null) {
                        var discountedFare = serviceObject.fare
                        if (discountedFare?.startsWith("+") == true) {
                            discountedFare = discountedFare.replace("+", "")
                        }
                        val discountedFareString = mContext.getString(R.string.rupee_string_with_value, discountedFare)
                        viewHolder.oldFare?.text = discountedFareString
                        // The flag is OR-ed into the existing paint flags, so the text's other
                        // paint settings stay as they are.
                        viewHolder.oldFare?.paintFlags = viewHolder.oldFare!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        viewHolder.oldFare!!.visibility = View.VISIBLE
                    } else {
                        viewHolder.oldFare?.visibility = View.GONE
                        viewHolder.oldFare?.text = mContext.getString(R.string.sampleBaseFare)
                    }
                } else {
                    // With no deal, the old price is hidden and the normal fare is shown, using
                    // the same "+" handling as the offer price.
                    viewHolder.oldFare?.visibility = View.GONE
                    viewHolder.oldFare?.text = mContext.getString(R.string.sampleBaseFare)

                    if (serviceObject.fare != null) {
                        var fareOfferDoc = mContext.getString(R.string.rupee_string) + serviceObject.fare
                        if (serviceObject.fare?.startsWith("+") == true) {
                            viewHolder.onwardFare?.visibility = View.VISIBLE
                            fareOfferDoc = fareOfferDoc.replace("+", "")
                        } else {
                            viewHolder.onwardFare?.visibility = View.INVISIBLE
                        }
                        viewHolder.fareView?.text = fareOfferDoc
                    } else {
                        viewHolder.fareView?.text = mContext.getString(R.string.sampleBaseFare)
                    }
                }

                if (serviceObject.serviceNumber != null) {
                    viewHolder.busName?.text = serviceObject.serviceNumber
                }

                if (!serviceObject.seatTextColor.isNullOrEmpty()) {
                    ImageViewCompat.setImageTintList(
                        viewHolder.seatIcon!!,
                        ColorStateList.valueOf(Color.parseColor(serviceObject.seatTextColor.toString()))
                    )
                    viewHolder.seatCount?.setTextColor(Color.parseColor(serviceObject.seatTextColor.toString()))
                }

                // Unlike the highlight check above, this one needs is_track_avail to equal "1"
                // exactly.
                if (serviceObject.is_track_avail != null && serviceObject.is_track_avail == "1") {
                    viewHolder.trackLayout?.visibility = View.VISIBLE
                } else {
                    viewHolder.trackLayout?.visibility = View.GONE
                }

                if (serviceObject.discountMsg != null) {
                    viewHolder.offerView?.text = serviceObject.discountMsg
                    // The offer text is shown only when both the message and its color string are
                    // non-empty, and that color is parsed with Color.parseColor.
                    if (serviceObject.discountMsg!!.isNotEmpty() && serviceObject.discountMsgTextColor.isNotEmpty()) {
                        viewHolder.offerView?.setTextColor(
                            Color.parseColor(serviceObject.discountMsgTextColor.toString())
                        )
                        viewHolder.offerView?.visibility = View.VISIBLE
                    } else {
                        viewHolder.offerView?.visibility = View.GONE
                    }
                } else {
                    viewHolder.offerView?.visibility = View.GONE
                }

                // An isElectric of "1" shows the electric icon and gives the type text its own
                // color. Any other value uses the grey text color.
                if (!serviceObject.isElectric.isNullOrEmpty() && serviceObject.isElectric.toString() == "1") {
                    viewHolder.electricIcon?.visibility = View.VISIBLE
                    viewHolder.typeView?.setTextColor(ContextCompat.getColor(mContext, R.color.upcomingCardTopColor))
                } else {
                    viewHolder.electricIcon?.visibility = View.GONE
                    viewHolder.typeView?.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text))
                }

                // Selecting these TextViews lets a marquee ellipsize, if the layout sets one,
                // scroll long text.
                viewHolder.busName?.isSelected = true
                viewHolder.viaView?.isSelected = true

                // A non-empty busNo shows the ongoing tag. Electric buses get the EV background
                // with white text, and all others get black text.
                if (!serviceObject.busNo.isNullOrEmpty()) {
                    if (!serviceObject.isElectric.isNullOrEmpty() && serviceObject.isElectric.toString() == "1") {
                        viewHolder.ongoingBackground?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.ongoing_rtc_ev_bg)
                        viewHolder.ongoingText?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    } else {
                        viewHolder.ongoingText?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                        viewHolder.ongoingBackground?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.ongoing_rtc_bg)
                    }
                    viewHolder.ongoingLayout?.visibility = View.VISIBLE
                    viewHolder.ongoingText?.text = serviceObject.busNo
                } else {
                    viewHolder.ongoingLayout?.visibility = View.GONE
                }

                // A null service type name is passed on as an empty string before the passThrough
                // formatting.
                val passThroughText = serviceObject.busServiceTypeName ?: ""
                val formattedText = AppPreferences.getInstance().passThrough(passThroughText)
                viewHolder.typeView?.text = formattedText

                if (serviceObject.viaPlaces.isNullOrEmpty()) {
                    // INVISIBLE keeps the via row's height, so cards without via places stay the
                    // same size.
                    viewHolder.viaView?.visibility = View.INVISIBLE
                } else {
                    viewHolder.viaView?.visibility = View.VISIBLE
                    viewHolder.viaView?.text = serviceObject.viaPlaces
                }

                viewHolder.arrivalTime?.text = serviceObject.arriveTimeTwfFormat ?: ""
                viewHolder.departureTime?.text = serviceObject.startTimeTwfFormat ?: ""

                // A seat count that is null or "0", ignoring case, is treated as sold out. For
                // example, "12" gives "12 Seats Left" with normal colors, while null gives "0
                // Seats Left", the sold-out icon and grey text.
                if (serviceObject.availableSeats != null && !serviceObject.availableSeats.equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    val availableSeatsText = serviceObject.availableSeats + " Seats Left"
                    viewHolder.seatCount?.text = availableSeatsText
                    viewHolder.soldOutIcon?.visibility = View.GONE
                    viewHolder.seatCount?.visibility = View.VISIBLE

                    viewHolder.departureTime?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                    viewHolder.duration?.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text))
                    viewHolder.arrivalTime?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                    viewHolder.fareView?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))

                    viewHolder.busName?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                    viewHolder.viaView?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                } else {
                    val availableSeatsText = (serviceObject.availableSeats ?: "0") + " Seats Left"
                    viewHolder.seatCount?.text = availableSeatsText
                    viewHolder.soldOutIcon?.visibility = View.VISIBLE

                    viewHolder.departureTime?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                    viewHolder.duration?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                    viewHolder.arrivalTime?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                    viewHolder.fareView?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                    viewHolder.busName?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))

                    viewHolder.typeView?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                    viewHolder.viaView?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_text_color))
                }

                // travelTime is split on ":" and must have exactly three parts. "05:30:00" gives
                // "05h.30m", "05:00:00" gives "05h", and "00:45:00" or any other shape keeps "0h".
                var durationTitle = "0h"
                try {
                    val timeSplit = serviceObject.travelTime?.split(":")
                    if (timeSplit != null && timeSplit.size == 3 && !timeSplit[0].equals("00", ignoreCase = true)) {
                        durationTitle = if (!timeSplit[1].equals("00", ignoreCase = true)) {
                            timeSplit[0] + "h." + timeSplit[1] + "m"
                        } else {
                            timeSplit[0] + "h"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The finally block sets the duration text even when parsing throws.
                    viewHolder.duration?.text = durationTitle
                }

                // The choice is stored in the view model first; onServiceSelected then fills the
                // search bundle and navigates.
                viewHolder.mainLayout?.setOnClickListener {
                    searchViewModel.setSelectedService(serviceObject)
                    onServiceSelected(serviceObject)
                }
                // The amenities count opens the bus details sheet of this bus.
                viewHolder.safetyCount?.setOnClickListener { searchViewModel.serviceDetailsLiveData.value = serviceObject }
            }
        } else {
            // A banner holder is marked not recyclable, so its pager and indicator are never
            // reused for another position.
            val bannerViewHolder = holder as BannerViewHolder
            bannerViewHolder.setIsRecyclable(false)
            if (bannerList != null) {
                if (bannerList.size > 0) {
                    // Each bind creates a new pager adapter over bannerList. The page margin of 12
                    // is in raw pixels, not dp.
                    val bannerPagerAdapter = BannerPagerAdapter(mContext, bannerList)
                    bannerViewHolder.viewPager.adapter = bannerPagerAdapter
                    bannerViewHolder.viewPager.clipToPadding = false
                    bannerViewHolder.viewPager.pageMargin = 12
                    bannerViewHolder.viewPager.visibility = View.VISIBLE

                    // The dot indicator is linked and shown only when there are at least two
                    // banners.
                    if (bannerList.size > 1) {
                        bannerViewHolder.dotIndicator.setupWithViewPager(bannerViewHolder.viewPager, true)
                        bannerViewHolder.dotIndicator.visibility = View.VISIBLE
                    } else {
                        bannerViewHolder.dotIndicator.visibility = View.GONE
                    }

                } else {
                    bannerViewHolder.viewPager.visibility = View.GONE
                    bannerViewHolder.dotIndicator.visibility = View.GONE
                }
            } else {
                bannerViewHolder.viewPager.visibility = View.GONE
                bannerViewHolder.dotIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * The view type from getItemViewType chooses between the banner layout and the bus card
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == bannerViewType) {
            val bannerView =
                LayoutInflater.from(parent.context).inflate(R.layout.rtc_banner_view, parent, false)
            BannerViewHolder(bannerView)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.rtc_card_view, parent, false)
            BusViewHolder(view)
        }
    }

    // Finds the operator name for the given map id in travelNamesList
    private fun findTravelName(
        travelNamesList: List<FilterModel>?, travelerAgentNameMapID: String?
    ): String {
        // This returns a name only when exactly one filter has the given map id. No match, or
        // duplicate ids, give an empty string.
        if (travelNamesList.isNullOrEmpty()) return ""

        val filtered = travelNamesList.filter { model ->
            model.filterID == travelerAgentNameMapID
        }

        return if (filtered.size == 1) {
            filtered[0].filterName ?: ""
        } else {
            ""
        }
    }

    /**
     * Copies the flash card state onto the chosen service, records it as the onward or return
     * choice in the search bundle, then opens seat selection unless the seat count is "0".
     */
    private fun onServiceSelected(serviceObject: ABServiceDetails) {
        serviceObject.isFlashCardsAvailable = false
        if (flashCardsResponse?.flexBanners != null) {
            serviceObject.isFlashCardsAvailable = true
        }

        serviceObject.isFlashCardsExposed = flashCardExposed
        serviceObject.flashCardOperatorName = flashCardsResponse?.flexBanners?.oparatorName
        // A discount type of "F" adds "Rs" to maxDiscount, and any other type adds "%". For
        // example, "100" becomes "100Rs" or "100%".
        serviceObject.flashCardDiscount = if (flashCardsResponse?.flexBanners?.discountType == "F") {
            flashCardsResponse?.flexBanners?.maxDiscount + "Rs"
        } else {
            flashCardsResponse?.flexBanners?.maxDiscount + "%"
        }
        // The flash card type is "without_offer" when the flex banner has no coupon, and
        // "with_offer" otherwise.
        serviceObject.flashCardType = if (flashCardsResponse?.flexBanners?.coupon.isNullOrEmpty()) {
            "without_offer"
        } else {
            "with_offer"
        }

        // The sourceOfSelection preference decides whether the service fills the onward or the
        // return slot of the bundle. Discount tags, meta and the onward event are set only on the
        // onward path.
        if (AppPreferences.getInstance().sourceOfSelection?.equals(
                mContext.resources.getString(R.string.from_onward_journy), true
            ) == true
        ) {
            searchBundle?.onwardAbServiceDetails = serviceObject
            searchBundle?.onwardServiceNumber = serviceObject.serviceKey.toString()
            searchBundle?.onwardAbServiceDetails?.uniqueOperatorName = findTravelName(travelNamesList, serviceObject.travelerAgentNameMapID)
            travelNamesList?.get(0)?.blockOffers?.let { searchViewModel.setDiscountTags(it) }

            // Set meta to viewModel
            searchViewModel.setMeta(serviceObject.meta)
            searchViewModel.trackEvent("bus_selected_onward")
        } else if (AppPreferences.getInstance().sourceOfSelection?.equals(
                mContext.resources.getString(R.string.from_return_journy), true
            ) == true
        ) {
            searchBundle?.returnAbServiceDetails = serviceObject
            searchBundle?.returnServiceNumber = serviceObject.serviceKey.toString()
            searchBundle?.returnAbServiceDetails?.uniqueOperatorName =
                findTravelName(travelNamesList, serviceObject.travelerAgentNameMapID)
            searchViewModel.trackEvent("bus_selected_return")
        }
        // These safety ids and the meta are written to the bundle whatever the journey direction,
        // including when neither direction matches.
        searchBundle?.safetyImgMapID = serviceObject.safetyImgMapID
        searchBundle?.safetyMapID = serviceObject.safetyMapID
        // Set meta to bundle
        searchBundle?.meta = serviceObject.meta

        // The saved filters replace the bundle's list only when they are non-empty, so an empty
        // list keeps the earlier filters.
        if (selectedFiltersForSave != null && selectedFiltersForSave.isNotEmpty()) {
            searchBundle?.selectedFiltersList = selectedFiltersForSave
        }
        // The bundle is serialized into an extra along with the screen's class name. The !! throws
        // if no search bundle was given.
        val searchInfo = Bundle()
        searchInfo.putString("TAG", mContext.javaClass.simpleName)
        searchInfo.putSerializable("searchBundle", searchBundle!!)

        // Seat selection opens for any seat value other than the exact string "0", including null.
        if (serviceObject.availableSeats != "0") {
            if (!searchViewModel.isFilterListEmpty) {
                // The isNewSeatSelection preference chooses which seat selection class the intent
                // targets.
                val intent = if (AppPreferences.getInstance().isNewSeatSelection) Intent(
                    mContext, BoardingDroppingSeatSelectionActivity::class.java
                ) else Intent(mContext, ABBoardingDroppingSeatSelectionFragment::class.java)
                intent.putExtra("searchInfo", searchInfo)
                intent.putExtra("toolTipMessage", toolTipMessage)
                intent.putExtra("fromPriceInsight", searchViewModel.isLoading())
                intent.putExtra("blockOffers", travelNamesList?.get(0)?.blockOffers)
                intent.putExtra("reScheduleTicketNo", searchViewModel.getOriginCity())
                intent.putExtra("reScheduleTicketAmount", searchViewModel.getDestinationCity())
                intent.putExtra("isRescheduleBooking", searchViewModel.isRescheduleFlow())
                intent.putExtra("reScheduleInformationMsg", searchViewModel.getSearchKey())
                intent.putExtra("reScheduleOrderId",searchViewModel.getSearchSource())
                intent.putExtra("reScheduleEnableAbhiCash", searchViewModel.getSearchValue())
                intent.putExtra("rescheduleToken", searchViewModel.getRescheduleToken())
                intent.putExtra("rsOldDoj", searchViewModel.getFromDate())
                intent.putExtra("rsOldPaxCount", searchViewModel.getToDate())

                // On the return leg, the current activity is registered on the shared instance
                // returned by getInstance(); on other legs it is cleared.
                if (AppPreferences.getInstance().sourceOfSelection?.equals(
                        mContext.resources.getString(R.string.from_return_journy),
                        true
                    ) == true
                ) {
                    val metaState = AbhiBus.getInstance()!!
                    metaState.registerSearchActivity(currentActivity)
                } else {
                    val metaState = AbhiBus.getInstance()!!
                    metaState.clearSearchActivity()
                }

                // Through the results screen's launcher, so a sold-out answer comes back to it.
                (mContext as ABSearchBusViewKt).activityLauncher.launch(intent)

                // On the return leg, the results screen finishes right after the launch.
                if (AppPreferences.getInstance().sourceOfSelection?.equals(
                        mContext.resources.getString(R.string.from_return_journy),
                        true
                    ) == true
                ) {
                    (mContext as ABSearchBusViewKt).finish()
                }
            } else {
                // When the filter list is empty, a message is posted instead of navigating.
                // postValue delivers it later on the main thread.
                searchViewModel.messageLive.postValue(mContext.getString(R.string.crossed_boarding_point))
            }
        }
    }

    /**
     * A null list is ignored. A non-null list, even an empty one, sets hasAppendedServices and
     * rebinds every row, which moves the footer to the new last row.
     */
    fun appendServices(newServices: ArrayList<ABServiceDetails>?) {
        if (newServices != null) {
            displayedServices.addAll(newServices)
            hasAppendedServices = true
            notifyDataSetChanged()
        }
    }

    /**
     * Every view is looked up once when the holder is built. Most are nullable, so a missing id
     * gives null and the bind code's safe calls skip it.
     */
    class BusViewHolder(row: View) : RecyclerView.ViewHolder(row) {

        val busName: TextView? = itemView.findViewById<View>(R.id.busTextView) as TextView?
        val typeView: TextView? = itemView.findViewById<View>(R.id.typeTextView) as TextView?
        val viaView: TextView? = itemView.findViewById<View>(R.id.viaTextView) as TextView?
        val arrivalTime: TextView? = itemView.findViewById<View>(R.id.arrivalTextView) as TextView?
        val departureTime: TextView? =
            itemView.findViewById<View>(R.id.departureTextView) as TextView?
        val seatCount: TextView? = itemView.findViewById<View>(R.id.seatTextView) as TextView?
        val seatIcon: ImageView? = itemView.findViewById<View>(R.id.seatImageView) as ImageView?
        val fareView: TextView? = itemView.findViewById<View>(R.id.fareTextView) as TextView?
        val ongoingText: TextView? =
            itemView.findViewById<View>(R.id.onGoingBusTextView) as TextView?
        val ongoingLayout: RelativeLayout? =
            itemView.findViewById<View>(R.id.onGoingBusLayout) as RelativeLayout?
        val ongoingBackground: RelativeLayout? =
            itemView.findViewById<View>(R.id.ongoingBg) as RelativeLayout?
        val duration: TextView? = itemView.findViewById<View>(R.id.durationTextView) as TextView?
        val soldOutIcon: ImageView? =
            itemView.findViewById<View>(R.id.soldOutImageView) as ImageView?
        val electricIcon: ImageView? = itemView.findViewById(R.id.electricBusImg) as ImageView?
        val featureTagIcon: ImageView? = itemView.findViewById(R.id.featureTagBusImg) as ImageView?
        val mainLayout: LinearLayout? =
            itemView.findViewById<View>(R.id.mainLayoutRtc) as LinearLayout?
        val oldFare: TextView? = itemView.findViewById<View>(R.id.fareOldTextView) as TextView?
        val endMessage: TextView? = itemView.findViewById<View>(R.id.endMsgTextView) as TextView?
        val viewMoreBuses: TextView? =
            itemView.findViewById<View>(R.id.viewMoreBusesTextView) as TextView?
        val highlightIcon: ImageView? =
            itemView.findViewById<View>(R.id.highlightGPRSImageView) as ImageView?
        val footerLayout: LinearLayout? =
            itemView.findViewById<View>(R.id.footerRtcLayout) as LinearLayout?
        val loadMoreAnimation: LottieAnimationView? = itemView.findViewById<View>(R.id.loadMoreLottie) as LottieAnimationView?
        val onwardFare: TextView? =
            itemView.findViewById<View>(R.id.onwardFareTextView) as TextView?
        val ratingView: TextView? = itemView.findViewById<View>(R.id.ratingTextView) as TextView?
        val ratingCard: CardView? = itemView.findViewById<View>(R.id.ratingLayout) as CardView?
        val innerLayout: LinearLayout? =
            itemView.findViewById<View>(R.id.innerLinearLayout) as LinearLayout?
        val topLayout: RelativeLayout? =
            itemView.findViewById<View>(R.id.topLayout) as RelativeLayout?
        val bannerImage: ImageView? =
            itemView.findViewById<View>(R.id.bannerImageView) as ImageView?
        val ttdIcon: ImageView? = itemView.findViewById<View>(R.id.ttdIconImageView) as ImageView?
        val safetyCard: CardView? = itemView.findViewById<View>(R.id.safetyLayout) as CardView?
        val safetyTitle: TextView? =
            itemView.findViewById<View>(R.id.safteyTitleTextView) as TextView?
        val safetyCount: TextView? =
            itemView.findViewById<View>(R.id.safteyCountTextView) as TextView?
        val topOperatorView: TextView? =
            itemView.findViewById<View>(R.id.topOperatorIndicator) as TextView?
        val offerView: TextView? = itemView.findViewById<View>(R.id.offer_textview) as TextView?
        val trackLayout: LinearLayout? =
            itemView.findViewById<View>(R.id.trackSingleBusLayout) as LinearLayout?
        val endOfResultsFooter: LinearLayout = itemView.findViewById<View>(R.id.endOfResultsFooterLayout) as LinearLayout
        /**
         * This lookup and the footer layout's lookup are cast to non-null types, so a layout
         * without either id throws when the holder is created.
         */
        val endOfResultsCompose: ComposeView = itemView.findViewById<View>(R.id.endOfResultsView) as ComposeView
        /**
         * This card is both the rotated view in toggleFlip and the view whose measured size is
         * copied to the shimmer.
         */
        val metaCard: CardView? = itemView.findViewById<View>(R.id.metaParent) as CardView?
        val metaContainer: LinearLayout? = itemView.findViewById<View>(R.id.linearLayout7) as LinearLayout?

        // Layouts and their views
        val firstMetaLayout: LinearLayout? = itemView.findViewById(R.id.metaLayout1)
        val secondMetaText: TextView? = itemView.findViewById(R.id.metaText1)
        val firstMetaText: TextView? = itemView.findViewById(R.id.metaText0)

        val secondMetaLayout: LinearLayout? = itemView.findViewById(R.id.metaLayout2)
        val thirdMetaText: TextView? = itemView.findViewById(R.id.metaText2)

        /**
         * The shimmer is resized to the meta card after layout and runs only while a multi-entry
         * meta card is showing.
         */
        val shimmer: ShimmerView? = itemView.findViewById(R.id.shimmerView)
        /**
         * This records which meta side is the target. toggleFlip inverts it, and onBindViewHolder
         * reads it to choose the visible layout.
         */
        var isFlipped = false
        /**
         * This is the running flip coroutine of this holder, if any. It is cancelled before a new
         * one starts and when the meta card is hidden.
         */
        var flipJob: Job? = null
    }

    /**
     * Holds the banner pager and the TabLayout used as its dot indicator, for rows whose entry is
     * null.
     */
    class BannerViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val viewPager: ViewPager = itemView.findViewById<View>(R.id.dealsBannerViewPager) as ViewPager
        val dotIndicator: TabLayout = itemView.findViewById<View>(R.id.dotIndicator) as TabLayout
    }
}
