/*
 * Shows quick filter chips in a RecyclerView and turns taps on them into search filter changes.
 * onBindViewHolder draws each FilterModel's label, icon, selected mark and enabled look. A tap on
 * an enabled card flips isSelected and calls updateFilterState. That method launches on the main
 * thread to reload filter data, record the selection by filter ID through SERPFiltersUtil, post
 * the ID to the shared view model and resync price filters.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * quickFilterList is read at bind time and changed in place by taps, so its FilterModel objects
 * carry the selection state.
 */
class ABQuickFiltersAdapter(
    var context: Context,
    var quickFilterList: ArrayList<FilterModel>
) : RecyclerView.Adapter<ABQuickFiltersAdapter.QuickFilterViewHolder>() {

    // Scope for filter updates, cancelled through cancelUpdates()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Resolved on first use from context, which must be an ABSearchBusViewKt so the adapter shares
     * that screen's view model; any other context makes the cast throw.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(context as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterViewHolder {
        val viewBinding = LayoutInflater.from(parent.context)
            .inflate(R.layout.ab_quick_filter_card, parent, false)
        return QuickFilterViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: QuickFilterViewHolder, position: Int) {
        // INVISIBLE rather than GONE keeps the mark's space reserved whether or not the filter is
        // selected.
        if (quickFilterList.get(position).isSelected)
            holder.selectedIcon.visibility = View.VISIBLE
        else
            holder.selectedIcon.visibility = View.INVISIBLE
        // Disabled filters are drawn at half opacity; they still receive clicks, but the click
        // listener ignores them.
        if(!quickFilterList.get(position).isEnabled){
            holder.fabLayout.alpha = 0.5f
        }else{
            holder.fabLayout.alpha = 1f
        }
        if(quickFilterList.get(position).filterID != null) {
            if(quickFilterList.get(position).filterID == "9"){
               // For ID 9 the name must split on the rupee sign into three parts, with both
               // amounts parseable as numbers: "₹499.5 - ₹1000" gives ["", "499.5 - ", "1000"].
               // The dash is stripped from the second part and each amount is rounded, showing
               // rupee_string + "500 - " + rupee_string + "1000".
               val ls =  quickFilterList.get(position).filterName1.split("\u20B9")
                holder.textView.text = "${context.resources.getString(R.string.rupee_string)}${
                    ls.get(
                        1).replace("-","")
                        .trim().toDouble().roundToInt()} - ${context.resources.getString(R.string.rupee_string)}${
                    ls.get(
                        2).trim().toDouble().roundToInt()}"
            }else
            if(quickFilterList.get(position).filterID == "8" ||
                quickFilterList.get(position).filterID == "10"){
                // IDs 8 and 10 keep the text before the rupee sign and round the amount after it,
                // so "Under ₹750.4" shows as "Under " + rupee_string + "750".
                val ls =  quickFilterList.get(position).filterName1.split("\u20B9")
                holder.textView.text =  "${ls.get(0).trim()} ${
                    context.resources.getString(
                        R.string.rupee_string)}${
                    ls.get(
                        1).trim().toDouble().roundToInt()
                }"
            }else{
                holder.textView.text = quickFilterList.get(position).filterName1
            }
        }else{
            // Without an ID the name is shown unchanged.
            holder.textView.text = quickFilterList.get(position).filterName1
        }
        holder.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                quickFilterList.get(position).imageResource
            )
        )
        // The handler uses the position captured at bind time and sets the mark directly instead
        // of rebinding the item.
        holder.cardView.setOnClickListener {
            if (quickFilterList[position].isEnabled) {
                quickFilterList[position].let { filter ->
                    filter.isSelected = !filter.isSelected
                    quickFilterList[position] = filter
                    if (filter.isSelected) {
                        holder.selectedIcon.visibility = View.VISIBLE
                    } else
                        holder.selectedIcon.visibility = View.INVISIBLE
                    updateFilterState(position)
                }
            }
        }
    }

    /**
     * Steps run in order: reload filter data, then the per-ID selection update and post to
     * searchMessage, then syncPriceFilter. IDs with no branch, or a null ID, still get the reload
     * and the sync.
     */
    private fun updateFilterState(position: Int){
        // Launched in the adapter's own scope
        scope.launch {
            viewModel.filterDataLoad()
            quickFilterList.get(position).filterID?.let {
                when(it){
                    "5" ->{
                        SERPFiltersUtil.updateFilterSelection(
                            "Cheapest First",
                            "SORT_PRICE_LTH"
                        )
                        // ID 5 records a price low-to-high sort and posts its ID like the other
                        // branches.
                        viewModel.searchMessage.postValue("5")
                    }

                    "1","2","3","4","15","16" ->{
                        // These IDs are passed through unchanged as the Bus Type selection value.
                        SERPFiltersUtil.updateFilterSelection(
                            "Bus Type",
                            it
                        )
                        viewModel.searchMessage.postValue(it)
                    }


                    "8","9","10" ->{
                        // The price selection is encoded as "min,max-ID"; for example, minPrice 0
                        // and maxPrice 500 on ID 8 give "0,500-8".
                        SERPFiltersUtil.updateFilterSelection(
                            "Price",
                            "${quickFilterList.get(position).minPrice},${quickFilterList.get(position).maxPrice}-${it}"
                        )
                        viewModel.searchMessage.postValue(it)
                    }

                    "6","7" ->{
                        // IDs 6 and 7 only post their ID, with no SERPFiltersUtil update.
                        viewModel.searchMessage.postValue(it)
                    }
                }
            }
            viewModel.syncPriceFilter()
        }
    }

    // Cancels any pending filter updates
    fun cancelUpdates(){
        // Cancelling the scope's job stops running launches, and the scope starts no new ones
        // afterwards, so later taps no longer update filters.
        scope.cancel()
    }

    override fun getItemCount(): Int {
        return quickFilterList.size
    }

    /**
     * Looks up each child view once per holder, so every bind reuses the same references.
     */
    class QuickFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.abQuickFilterIcon)
        val fabLayout: LinearLayout =
            itemView.findViewById(R.id.abFabLayout)
        val textView: TextView =
            itemView.findViewById(R.id.abQuickFilterText)
        val cardView: CardView =
            itemView.findViewById(R.id.abQuickFilterCard)
        val selectedIcon: ImageView = itemView.findViewById(R.id.selectedFilter)
    }
}
