/*
 * Scroll listener for a nested bus list that asks the adapter for more items when a downward
 * scroll reaches the last item. The isLoading flag is shared through a Ref. This listener only
 * sets it, so it makes no further request until whoever holds the same Ref clears it.
 */
package com.zensavel.mobile.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.utils.AppPreferences
import kotlin.jvm.internal.Ref

class LoadMoreScrollListener(
    private val isLoading: Ref.BooleanRef,
    private val adapter: ABBusesListAdapter,
    private val filterModel: FilterModel,
    private val position: Int,
    private val busNewAdapter: ABBusNewAdapter,
    private val holder: ABBusesListAdapter.RtcHeaderViewHolder
) : RecyclerView.OnScrollListener() {
    /**
     * Requests the next page once, when scrolling down reaches the last item.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only downward scrolls (dy > 0) can trigger a load.
        if (dy > 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (!isLoading.element) {
                // With 20 items, last visible position 19 meets 20 - 1 and triggers the load.
                if (lastVisibleItem >= totalItemCount - 1) {
                    isLoading.element = true
                    AppPreferences.getInstance().setMetaNeedLoadMoreRtc(false)
                    adapter.onLoadMore.invoke(
                        filterModel.subList, position, busNewAdapter,
                        holder.busCountText, holder.seatCountText
                    )
                }
            }
        }
    }
}
