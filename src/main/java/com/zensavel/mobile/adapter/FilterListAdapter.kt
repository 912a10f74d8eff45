/*
 * Shows filter choices as a list of checkboxes and keeps their ticked state in step with selection
 * lists held in a view model from the owning screen. On every render and click, the screen's
 * sortKey is compared with string resources to pick one of three lists: bus partners, boarding
 * points or dropping points. getView draws each row with the name rendered as HTML, and ticks it
 * from a matching view model entry or from a local per-position boolean array. Clicks go to a
 * companion function that appends an entry marked "true" on tick, or removes a matching entry on
 * untick, and then passes the list to refreshLiveData. UpdateFilterList replaces the rows and
 * resizes the local array to match.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.refreshLiveData
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R

/**
 * busView is both the Context used for inflation and strings and the owner given to
 * ViewModelProvider, so the adapter gets the same view model instance the screen gets from that
 * owner.
 */
class FilterListAdapter(private val busView: ABSearchBusViewKt, var filterList: ArrayList<FilterModel>) : BaseAdapter() {
    /**
     * Set to -1 at the start of every untick and read only in that path, so its starting value of
     * 0 is never used.
     */
    private var selectedIndex: Int = 0
    private var searchFilter = ABSearchFilter()
    /**
     * Built on first access, which is the first getView or click, not at construction.
     */
    private val viewModel : ABSearchBusViewModelKt by lazy { ViewModelProvider(busView).get(ABSearchBusViewModelKt::class.java) }
    private val context: Context = busView
    /**
     * One flag per row position, true when the row was ticked through this adapter; it must stay
     * as long as filterList because getView and clicks index it by position.
     */
    private lateinit var checkBoxArray: BooleanArray
    private val fontHelper = AppPreferences.getInstance()

    /**
     * The new array is all false, so ticks recorded for the old list are dropped and checked state
     * then comes only from the view model until the user ticks again.
     */
    fun UpdateFilterList(filterList: ArrayList<FilterModel>) {
        this.filterList = filterList
        checkBoxArray = BooleanArray(filterList.size)
        notifyDataSetChanged()
    }

    init {
        // lateinit needs a value before the first getView indexes it, so the array is sized here
        // from the constructor list.
        checkBoxArray = BooleanArray(filterList.size)
    }

    override fun getCount(): Int {
        return filterList.size
    }

    /**
     * Rows are addressed only by position; getItem and getItemId carry no data.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val checkBoxHolder: CheckBoxHolder
        // A view is inflated only when none is recycled, and the holder is kept in its tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.row_filterlist, parent, false)
            checkBoxHolder = CheckBoxHolder()
            checkBoxHolder.checkBox = convertView.findViewById<View>(R.id.filterCheckBox) as CheckBox
            convertView.tag = checkBoxHolder
        } else {
            checkBoxHolder = convertView.tag as CheckBoxHolder
        }
        // Set on every bind, so recycled and new rows show the same typeface.
        checkBoxHolder.checkBox!!.typeface = fontHelper.getLightTypeface()
        val response = filterList[position].filterName

        if (response != null) {
            // API 24 and later take an explicit mode; older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                checkBoxHolder.checkBox!!.text = Html.fromHtml(response, Html.FROM_HTML_MODE_LEGACY);

            } else {
                checkBoxHolder.checkBox!!.text = Html.fromHtml(response)

            }

        }

        // The click handler reads the position back from this tag with toString().toInt().
        checkBoxHolder.checkBox!!.tag = position
        // The listener is replaced on every bind, so a recycled checkbox reports its current
        // position rather than the one it was first drawn for.
        checkBoxHolder.checkBox!!.setOnClickListener { onItemCheckChanged(this, position, it) }
        // checked when the view model holds the entry as selected or it was ticked in this list
        var left = false
        if (busView.sortKey.equals(context.getString(R.string.travels), ignoreCase = true)) {
            // Matching is by name and ID, both case-insensitive. A "true" match stops the scan,
            // while a "false" match sets left to false and the scan goes on, so a later "true"
            // duplicate still wins: entries [A false, A true] tick row A.
            for (i in viewModel.getBusPartnerFilters().value!!.indices) {
                if (viewModel.getBusPartnerFilters().value!![i].filterName.equals(filterList[position].filterName, ignoreCase = true) && viewModel.getBusPartnerFilters().value!![i].filterID.equals(filterList[position].filterID, ignoreCase = true)) {
                    if (viewModel.getBusPartnerFilters().value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        left = true
                        break
                    } else if (viewModel.getBusPartnerFilters().value!![i].filterStatus.equals("false", ignoreCase = true)) {
                        left = false
                    }
                }
            }
            // The row is ticked if either source says so. For example, with no view model match
            // but checkBoxArray[2] true, row 2 shows ticked.
            var b = left || !checkBoxArray[position].equals(false)
            checkBoxHolder.checkBox!!.isChecked = b
        } else if (busView.sortKey.equals(context.getString(R.string.boarding_point), ignoreCase = true)) {
            // Same rule as the bus partner branch, applied to the boarding point list.
            for (i in viewModel.filterModelsLiveData.value!!.indices) {
                if (viewModel.filterModelsLiveData.value!![i].filterName.equals(filterList[position].filterName, ignoreCase = true) && viewModel.filterModelsLiveData.value!![i].filterID.equals(
                        filterList[position].filterID,
                        ignoreCase = true
                    )
                ) {
                    if (viewModel.filterModelsLiveData.value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        left = true
                        break
                    } else if (viewModel.filterModelsLiveData.value!![i].filterStatus.equals("false", ignoreCase = true)) {
                        left = false
                    }
                }
            }
            var b = left || !checkBoxArray[position].equals(false)
            checkBoxHolder.checkBox!!.isChecked = b
        } else if (busView.sortKey.equals(context.getString(R.string.dropingpoint), ignoreCase = true)) {
            // Same rule again, applied to the dropping point list.
            for (i in viewModel.getDroppingPointFilters().value!!.indices) {
                if (viewModel.getDroppingPointFilters().value!![i].filterName.equals(filterList[position].filterName, ignoreCase = true) && viewModel.getDroppingPointFilters().value!![i].filterID.equals(filterList[position].filterID, ignoreCase = true)) {
                    if (viewModel.getDroppingPointFilters().value!![i].filterStatus.equals("true", ignoreCase = true)) {
                        left = true
                        break
                    } else if (viewModel.getDroppingPointFilters().value!![i].filterStatus.equals("false", ignoreCase = true)) {
                        left = false
                    }
                }
            }
            var b = left || !checkBoxArray[position].equals(false)
            checkBoxHolder.checkBox!!.isChecked = b
        }
        // When sortKey matches none of the three strings, this method does not set the checked
        // state.
        return convertView!!
    }

    inner class CheckBoxHolder {
        var checkBox: CheckBox? = null
    }

    companion object {
        /**
         * A CheckBox toggles before its click listener runs, so isChecked here is the state the
         * user just chose.
         */
        private fun onItemCheckChanged(adapter: FilterListAdapter, position: Int, v: View) {
            val chekView = v as CheckBox
            if (chekView.isChecked) {
                if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.travels), ignoreCase = true)) {
                    // Position comes from the view's tag, set in getView, and equals the position
                    // parameter captured there.
                    val tag = chekView.tag.toString().toInt()
                    val filterModel = FilterModel()
                    filterModel.filterID = adapter.filterList[tag].filterID
                    // Each list carries its own mapping field: the traveller agent map ID here,
                    // boardingListMapId and droppingListMapId in the other branches.
                    filterModel.setTravelerAgentNameMapID(adapter.filterList[tag].getTravelerAgentNameMapID())
                    filterModel.filterName = adapter.filterList[tag].filterName
                    filterModel.filterStatus = "true"
                    // Appending does not check for an existing match, so repeated ticks can leave
                    // several matching entries. If the LiveData value is null, nothing is added,
                    // but refreshLiveData still runs.
                    adapter.viewModel.getBusPartnerFilters().value?.add(filterModel)
                    // The list is changed in place, and the LiveData is then passed to
                    // refreshLiveData.
                    refreshLiveData(adapter.viewModel.getBusPartnerFilters())
                    // Only the tick path calls the mark...Modified functions; the untick path does
                    // not.
                    SERPFiltersUtil.markOperatorModified()
                } else if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.boarding_point), ignoreCase = true)) {
                    val tag = chekView.tag.toString().toInt()
                    val filterModel = FilterModel()
                    filterModel.filterID = adapter.filterList[tag].filterID
                    filterModel.boardingListMapId = adapter.filterList[tag].boardingListMapId
                    filterModel.filterName = adapter.filterList[tag].filterName
                    filterModel.filterStatus = "true"
                    adapter.viewModel.filterModelsLiveData.value?.add(filterModel)
                    refreshLiveData(adapter.viewModel.filterModelsLiveData)
                    SERPFiltersUtil.markBoardingModified()
                } else if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.dropingpoint), ignoreCase = true)) {
                    val tag = chekView.tag.toString().toInt()
                    val filterModel = FilterModel()
                    filterModel.filterID = adapter.filterList[tag].filterID
                    filterModel.droppingListMapId = adapter.filterList[tag].droppingListMapId
                    filterModel.filterName = adapter.filterList[tag].filterName
                    filterModel.filterStatus = "true"
                    adapter.viewModel.getDroppingPointFilters().value?.add(filterModel)
                    refreshLiveData(adapter.viewModel.getDroppingPointFilters())
                    SERPFiltersUtil.markDropPointModified()
                }
                // Records the tick by position. It is cleared on uncheck or when UpdateFilterList
                // replaces the list.
                adapter.checkBoxArray[position] = true
            } else {
                // Clears the local tick first, so getView keeps the row ticked only if a "true"
                // entry is still left in the view model list.
                adapter.checkBoxArray[position] = false
                adapter.selectedIndex = -1
                // the last matching selected entry is the one removed
                if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.travels), ignoreCase = true)) {
                    // The scan does not stop at a match, so selectedIndex ends on the last entry
                    // whose name and ID match. When nothing matches, selectedIndex stays -1 and
                    // nothing is removed.
                    for (i in adapter.viewModel.getBusPartnerFilters().value!!.indices) {
                        if (adapter.viewModel.getBusPartnerFilters().value!![i].filterName.equals(adapter.filterList[chekView.tag.toString().toInt()].filterName, ignoreCase = true) && adapter.viewModel.getBusPartnerFilters().value!![i].filterID.equals(
                                adapter.filterList[chekView.tag.toString().toInt()].filterID,
                                ignoreCase = true
                            )
                        ) {
                            adapter.selectedIndex = i

                            val filterModel = FilterModel()
                            filterModel.filterID = adapter.filterList[chekView.tag.toString().toInt()].filterID
                            filterModel.setTravelerAgentNameMapID(adapter.filterList[chekView.tag.toString().toInt()].getTravelerAgentNameMapID())
                            filterModel.filterName = adapter.filterList[chekView.tag.toString().toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    // Each untick removes one entry. With two matching entries, one stays, and
                    // getView still shows the row ticked.
                    if (adapter.selectedIndex >= 0) {
                        adapter.viewModel.getBusPartnerFilters().value!!.removeAt(adapter.selectedIndex)
                    }
                    // Runs whether or not anything was removed.
                    refreshLiveData(adapter.viewModel.getBusPartnerFilters())
                } else if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.boarding_point), ignoreCase = true)) {
                    // Same last-match scan as the bus partner branch, over the boarding point
                    // list.
                    for (i in adapter.viewModel.filterModelsLiveData.value!!.indices) {
                        if (adapter.viewModel.filterModelsLiveData.value?.get(i)?.filterName.equals(adapter.filterList[chekView.tag.toString().toInt()].filterName, ignoreCase = true) && adapter.viewModel.filterModelsLiveData.value!![i].filterID.equals(
                                adapter.filterList[chekView.tag.toString().toInt()].filterID,
                                ignoreCase = true
                            )
                        ) {
                            adapter.selectedIndex = i
                            val filterModel = FilterModel()
                            filterModel.filterID = adapter.filterList[chekView.tag.toString().toInt()].filterID
                            filterModel.boardingListMapId = adapter.filterList[chekView.tag.toString().toInt()].boardingListMapId
                            filterModel.filterName = adapter.filterList[chekView.tag.toString().toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    // Removal happens only when selectedIndex is inside the current list. It is
                    // -1 when no entry matched.
                    if (adapter.selectedIndex >= 0 && adapter.viewModel.filterModelsLiveData.value != null && (adapter.selectedIndex < adapter.viewModel.filterModelsLiveData.value!!.size)) {
                        adapter.viewModel.filterModelsLiveData.value?.removeAt(adapter.selectedIndex)
                    }
                    refreshLiveData(adapter.viewModel.filterModelsLiveData)
                } else if (adapter.busView.sortKey.equals(adapter.context.getString(R.string.dropingpoint), ignoreCase = true)) {
                    // Same last-match scan, over the dropping point list.
                    for (i in adapter.viewModel.getDroppingPointFilters().value!!.indices) {
                        if (adapter.viewModel.getDroppingPointFilters().value?.get(i)?.filterName.equals(adapter.filterList[chekView.tag.toString().toInt()].filterName, ignoreCase = true) && adapter.viewModel.getDroppingPointFilters().value!![i].filterID.equals(
                                adapter.filterList[chekView.tag.toString().toInt()].filterID,
                                ignoreCase = true
                            )
                        ) {
                            adapter.selectedIndex = i

                            val filterModel = FilterModel()
                            filterModel.filterID = adapter.filterList[chekView.tag.toString().toInt()].filterID
                            filterModel.droppingListMapId = adapter.filterList[chekView.tag.toString().toInt()].droppingListMapId
                            filterModel.filterName = adapter.filterList[chekView.tag.toString().toInt()].filterName
                            filterModel.filterStatus = "false"
                        }
                    }
                    // The index must be non-negative and below the current size. The value is
                    // force-unwrapped for the size check.
                    if (adapter.selectedIndex >= 0 && adapter.viewModel.getDroppingPointFilters().value?.size!! > adapter.selectedIndex) {
                        adapter.viewModel.getDroppingPointFilters().value?.removeAt(adapter.selectedIndex)
                    }
                    // The dropping point list is passed to refreshLiveData even when no entry was
                    // removed.
                    refreshLiveData(adapter.viewModel.getDroppingPointFilters())
                }
            }
        }
    }
}
