/*
 * Shows filter banner images that the user toggles, and reports each selection to the search
 * screen's view model. A tap goes through onBannerClick, which keeps at most one banner selected.
 * It then either runs applyBannerFilter for the journey-type banner or passes the selection to
 * onFilterBannerSelected, and finally redraws the list and calls onLoadMore. bannerList is a
 * working copy that filtering may shrink, while the constructor list stays whole so a deselect can
 * restore it. The view model is looked up lazily from mContext, which must be an ABSearchBusViewKt
 * activity for the cast to succeed.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class BannerAdapter(
    var mContext: Context, private val filterBannerModelArrayList: List<FilterBannerModel>,
    private val displayMetrics: DisplayMetrics,
    private var filterId: String?, private val isBannerFilterAutoApply: Boolean?,
    private val onLoadMore: () -> Unit
) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * Working copy of the banners that is bound to rows; applyBannerFilter may replace it with a
     * shorter list.
     */
    private var bannerList: ArrayList<FilterBannerModel> = ArrayList()
    /**
     * Lazy, so the activity cast and the view model lookup happen on first use rather than at
     * construction.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(mContext as ABSearchBusViewKt).get(
            ABSearchBusViewModelKt::class.java
        )
    }
    /**
     * Stored as a string; it stops the deferred full redraw from being scheduled again each time
     * the same selected position is rebound.
     */
    private var lastBoundPosition: String? = null

    init {
        bannerList.addAll(filterBannerModelArrayList)
    }

    private fun hasActiveBannerFilter(): Boolean {
        return bannerList.any { viewModel.journeyTypes.contains(it.bannerFilter) }
    }

    /**
     * The tapped banner flips and every other banner is cleared. For example, selections [false,
     * true, false] become all false after a tap on 1, and [true, false, false] after a tap on 0.
     * Clearing filterId ends the preselection redraw logic in onBindViewHolder.
     */
    private fun onBannerClick(position: Int, view: View) {
        filterId = null
        bannerList.indices.forEach {
            if (position == it)
                bannerList[position].isSelected = !bannerList[position].isSelected
            else
                bannerList[it].isSelected = false
        }
        if (isBannerFilterAutoApply == true && bannerList[position].bannerFilter.equals(viewModel.journeyType))
            applyBannerFilter(position, true)
        else
            viewModel.onFilterBannerSelected(
                position,
                bannerList[position].isSelected,
                bannerList
            )
        // Several rows change at once and the list size may change too, so the whole list is
        // redrawn.
        notifyDataSetChanged()
        onLoadMore()
    }

    // When the journey-type banner is selected, banners whose filter is one of the journey types
    // are removed from the list; when it is deselected, the full list is restored
    private fun applyBannerFilter(position: Int, shouldNotify: Boolean) {
        val mBannerList: ArrayList<FilterBannerModel> = ArrayList()
        if (bannerList[position].bannerFilter.equals(viewModel.journeyType)) {
            val isSelected = bannerList[position].isSelected
            if (!isSelected) {
                bannerList.clear()
                bannerList.addAll(filterBannerModelArrayList)
            } else {
                bannerList.forEach {
                    if (!viewModel.journeyTypes.contains(it.bannerFilter)) {
                        mBannerList.add(it)
                    }
                }
                bannerList = mBannerList
            }
            // After the rebuild the journey-type banner may sit at a new index, so it is found
            // again by its filter and given the selection read before the rebuild.
            val getFilteredPosition =
                bannerList.indexOfFirst { it.bannerFilter == viewModel.journeyType }
            bannerList[getFilteredPosition].isSelected = isSelected
            // The bind-time path passes false, so redrawing a row does not report the selection to
            // the view model a second time.
            if (shouldNotify)
                viewModel.onFilterBannerSelected(getFilteredPosition, isSelected, bannerList)
        }
    }

    private fun loadBannerImage(
        bannerImageView: ImageView?,
        imageUrl: String?,
        mContext: Context,
        ratioVal: Double?
    ) {
        // The target is kept in the view's tag because Picasso holds a Target only weakly; without
        // a strong reference the load could be dropped before it completes.
        val target = BannerImageTarget(mContext, bannerImageView, ratioVal)
        bannerImageView?.tag = target
        Picasso.get().load(imageUrl)
            .placeholder(R.drawable.progress_animate).error(R.drawable.progress_animate).into(target)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        try {
            // Each row keeps its own holder, so selection overlays and click listeners are not
            // carried over to other positions.
            holder.setIsRecyclable(false)
            val popularItem = bannerList[position]
            holder.mainImageView?.let {
                loadBannerImage(
                    it,
                    popularItem.smallImage,
                    mContext,
                    3.2
                )
            }
            if (bannerList[position].isSelected) {
                holder.checkImageView!!.visibility = View.VISIBLE
                holder.gradientLayout!!.visibility = View.VISIBLE
                holder.gradientLayout.layoutParams = holder.mainImageView!!.layoutParams
            } else {
                holder.checkImageView!!.visibility = View.GONE
                holder.gradientLayout!!.visibility = View.GONE
            }
            // While a preselected filterId is set, a selected row schedules one full redraw for
            // each new position. It is posted because notifyDataSetChanged cannot run while the
            // list is binding.
            if (!filterId.isNullOrEmpty()) {
                if (bannerList[position].isSelected) {
                    holder.gradientLayout.layoutParams = holder.mainImageView!!.layoutParams
                    if (lastBoundPosition != position.toString()) {
                        lastBoundPosition = position.toString()
                        holder.itemView.post { notifyDataSetChanged() }
                    }
                }
            }
            // With auto-apply on, a selected journey-type banner filters the list during binding
            // without notifying the view model. This happens only while banners of the journey
            // types are still present, and the redraw is posted for the same reason as above.
            if (isBannerFilterAutoApply == true && bannerList[position].bannerFilter.equals(viewModel.journeyType) && bannerList[position].isSelected) {
                if (hasActiveBannerFilter()) {
                    applyBannerFilter(position, false)
                    holder.itemView.post { notifyDataSetChanged() }
                }
            }
            holder.mainImageView?.let {
                it.setOnClickListener { view ->
                    onBannerClick(position, view)
                }
            }
        } catch (e: Exception) {
            // A failure while binding one row is only logged, so the row keeps whatever it was
            // given before the exception.
            e.printStackTrace()
        }
    }

    class BannerViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val mainImageView: ImageView?
        val gradientLayout: LinearLayout?
        val checkImageView: ImageView?

        init {
            mainImageView = view.findViewById(R.id.mainImageView)
            gradientLayout = view.findViewById(R.id.gradientLayout)
            checkImageView = view.findViewById(R.id.checkImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.banner_list_row, parent, false)
        return BannerViewHolder(view)
    }

    override fun getItemCount(): Int {

        return bannerList.size
    }
}
