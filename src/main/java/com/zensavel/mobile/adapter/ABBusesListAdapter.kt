package com.zensavel.mobile.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.view.screens.OperatorRecyclerViewLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The results screen's main list. Each row of FilterSportsList is a FilterModel built by the
 * filter utilities (buildFilterResult): itemType 1 is one bus and 2 a special banner service (both
 * in subList[0]), 3 the assured-partners card (its info in subList[0]; a tap asks the screen for
 * the assured sheet), 4 the in-stream operator filter (the operators are filterList), 5 the load-more
 * row; any other row is an operator group (state transport or blocking operator) whose buses, its
 * subList, open under its header. Bus cards are drawn by ABBusNewAdapter, which also opens the
 * seat screen on a tap.
 */
class ABBusesListAdapter(
    private val tab: Int,
    private var filterList: ArrayList<FilterModel>?,
    private val counter: BusListCallback?,
    private val listener: SelectionListener?,
    FilterSportsList: ArrayList<FilterModel>?,
    private val compDate: String,
    private val abSearchBundle: ABSearchBundle?,
    private val activity: Activity,
    private val response: ABServiceListResponse?,
    private val count: Int,
    private val isFiltered: Boolean?,
    private val selectedDateList: ArrayList<FilterModel>?,
    private val mode: ViewMode?,
    private val lowMemoryMode: Boolean,
    private val onNearEnd: () -> Unit,
    private val servicesCount: Int,
    private val mSearchId: Int,
    val onFilterSelected: (Int, FilterModel?, Boolean) -> Unit,
    val onSelectionChanged: (List<FilterModel>) -> Unit,
    val onMoreClick: () -> Unit,
    val viewAllBusesClick: () -> Unit,
    private val otherOptions: Boolean,
    private val flashCardsResponse: FlashCardsResponse?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows: ArrayList<FilterModel> = FilterSportsList ?: ArrayList()

    /** Main-thread work started by the list (the end-of-list callback); cancelScope stops it. */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var recyclerView: RecyclerView? = null

    /**
     * Asks for the next page of an open operator group (its buses, row index, card adapter and
     * header counts) when its card list is scrolled to the end; the screen sets it.
     */
    lateinit var onLoadMore: (ArrayList<ABServiceDetails>?, Int?, ABBusNewAdapter?, TextView?, TextView?) -> Unit
    private var highlightedPosition = -1

    private val busViewType = 1
    private val groupViewType = 3
    private val operatorViewType = 4
    private val loadMoreViewType = 5
    private val assuredViewType = 6

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        return when (rows[position].itemType) {
            1, 2 -> busViewType
            3 -> assuredViewType
            4 -> operatorViewType
            5 -> loadMoreViewType
            else -> groupViewType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            operatorViewType -> {
                val composeView = ComposeView(parent.context)
                composeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                OperatorFilterViewHolder(composeView)
            }
            loadMoreViewType -> {
                val progress = android.widget.ProgressBar(parent.context)
                progress.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                LoadMoreViewHolder(progress)
            }
            assuredViewType -> {
                val card = android.widget.ImageView(parent.context)
                card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                card.adjustViewBounds = true
                card.setImageResource(R.drawable.abhi_assured_hp)
                AssuredViewHolder(card)
            }
            groupViewType -> RtcHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_buses_list_group, parent, false)
            )
            else -> {
                val cards = RecyclerView(parent.context)
                cards.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                cards.layoutManager = LinearLayoutManager(parent.context)
                cards.isNestedScrollingEnabled = false
                BusViewHolder(cards)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OperatorFilterViewHolder -> holder.composeView.setContent {
                OperatorRecyclerViewLayout(
                    activity.getString(R.string.travels),
                    filterList ?: ArrayList(),
                    { item, checked -> onFilterSelected(position, item, checked) },
                    { selected -> onSelectionChanged(selected) },
                    { onMoreClick() }
                )
            }
            is BusViewHolder -> {
                val isLast = position == rows.size - 1
                holder.cards.adapter = cardAdapter(rows[position].subList ?: ArrayList(), isLast)
                holder.itemView.setBackgroundColor(if (position == highlightedPosition) HIGHLIGHT_COLOR else Color.TRANSPARENT)
            }
            is RtcHeaderViewHolder -> bindGroup(holder, position, position)
            is AssuredViewHolder -> {
                holder.itemView.contentDescription = rows[position].subList?.firstOrNull()?.assuredImgInfo
                holder.itemView.setOnClickListener { (activity as? CardActionListener)?.onCardAction(it, holder.bindingAdapterPosition, "assured") }
            }
            // Reaching the load-more row asks for more results; posted so the list is not changed
            // mid-bind.
            is LoadMoreViewHolder -> scope.launch { onNearEnd() }
        }
    }

    private fun bindGroup(holder: RtcHeaderViewHolder, index: Int, position: Int) {
        val model = rows[index]
        val services = model.subList ?: ArrayList()
        holder.nameText.text = model.filterName ?: ""
        holder.busCountText.text = activity.getString(R.string.buses_count, services.size)
        val seats = services.sumOf { it.availableSeats?.toIntOrNull() ?: 0 }
        holder.seatCountText.text = activity.getString(R.string.seats_count, seats)
        holder.headerLayout.setOnClickListener { onExpandRequested(holder.bindingAdapterPosition) }
        holder.viewAllText.setOnClickListener {
            counter?.showBusList(services, abSearchBundle, model.filterName, false, model)
        }
        if (model.isExpanded) {
            holder.busesRecycler.visibility = View.VISIBLE
            val cards = cardAdapter(services, false)
            holder.busesRecycler.adapter = cards
            holder.busesRecycler.clearOnScrollListeners()
            holder.busesRecycler.addOnScrollListener(LoadMoreScrollListener(Ref.BooleanRef(), this, model, index, cards, holder))
        } else {
            holder.busesRecycler.visibility = View.GONE
            holder.busesRecycler.adapter = null
        }
        holder.itemView.setBackgroundColor(if (position == highlightedPosition) HIGHLIGHT_COLOR else Color.TRANSPARENT)
    }

    /**
     * The cards of one row. Only the list's last row passes the service counts, so the
     * end-of-results card (shown when filters hide buses) closes the whole list once.
     */
    private fun cardAdapter(services: ArrayList<ABServiceDetails>, isLastRow: Boolean): ABBusNewAdapter {
        return ABBusNewAdapter(
            activity,
            activity,
            services,
            null,
            listener,
            "",
            abSearchBundle,
            response?.travelNamesList,
            count,
            SERPFiltersUtil.getSelectedFiltersLiveData().value,
            isFiltered,
            null,
            viewAllBusesClick,
            if (isLastRow) servicesCount else null,
            if (isLastRow) rows.filter { it.itemType != 3 && it.itemType != 4 && it.itemType != 5 }.sumOf { it.subList?.size ?: 0 } else null,
            flashCardsResponse != null,
            flashCardsResponse
        )
    }

    /** The rows the list shows (buses and operator groups), in order. */
    fun getFilterList(): ArrayList<FilterModel> = rows

    /** New operator entries for the in-stream operator filter rows. */
    fun updateFilterList(list: ArrayList<FilterModel>) {
        filterList = list
        notifyDataSetChanged()
    }

    /** Opens or closes the operator group at this adapter position and tells the screen. */
    fun onExpandRequested(position: Int) {
        if (position < 0 || position >= itemCount || getItemViewType(position) != groupViewType) return
        val model = rows[position]
        model.isExpanded = !model.isExpanded
        notifyItemChanged(position)
        listener?.onSelectionChanged(position, model.isExpanded)
    }

    /** Scrolls to a row and marks it until the next highlight. */
    fun highlightItem(position: Int) {
        if (position < 0 || position >= itemCount) return
        val previous = highlightedPosition
        highlightedPosition = position
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
        recyclerView?.smoothScrollToPosition(position)
    }

    /**
     * Adds the next page of an operator group's buses: to the row's subList, to the open card
     * list, and to the bus and seat counts shown in its header.
     */
    fun addServiceDetails(
        services: ArrayList<ABServiceDetails>,
        index: Int?,
        busAdapter: ABBusNewAdapter?,
        busCountText: TextView?,
        seatCountText: TextView?
    ) {
        val model = if (index != null && index in rows.indices) rows[index] else null
        val list = model?.subList ?: ArrayList<ABServiceDetails>().also { model?.subList = it }
        list.addAll(services)
        busAdapter?.appendServices(services)
        busCountText?.text = activity.getString(R.string.buses_count, list.size)
        seatCountText?.text = activity.getString(R.string.seats_count, list.sumOf { it.availableSeats?.toIntOrNull() ?: 0 })
    }

    /** Stops the list's pending work; the screen calls it when it is destroyed. */
    fun cancelScope() {
        scope.cancel()
    }

    /** One bus (or banner service): its card is drawn by a one-row ABBusNewAdapter. */
    class BusViewHolder(val cards: RecyclerView) : RecyclerView.ViewHolder(cards)

    /** An operator group: header with name and counts, "view all", and its buses when open. */
    class RtcHeaderViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val headerLayout: LinearLayout = row.findViewById(R.id.rtcHeaderLayout)
        val nameText: TextView = row.findViewById(R.id.rtcOperatorNameText)
        val busCountText: TextView = row.findViewById(R.id.rtcBusCountText)
        val seatCountText: TextView = row.findViewById(R.id.rtcSeatCountText)
        val viewAllText: TextView = row.findViewById(R.id.rtcViewAllText)
        val busesRecycler: RecyclerView = row.findViewById<RecyclerView>(R.id.rtcBusesRecycler).also {
            it.layoutManager = LinearLayoutManager(row.context)
            it.isNestedScrollingEnabled = false
        }
    }

    class OperatorFilterViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    class LoadMoreViewHolder(row: View) : RecyclerView.ViewHolder(row)

    class AssuredViewHolder(card: View) : RecyclerView.ViewHolder(card)

    companion object {
        private const val HIGHLIGHT_COLOR = 0x1FDC635B
    }
}
