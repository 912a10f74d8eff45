/*
 * Drives a checkbox list for one hire-bus filter category, either bus make or amenities, chosen by
 * the source string given at construction. Both row count and row labels come from the first
 * element of filterList, through its busMakeFilterList or its amenitiesFilterList. The tick state
 * is shared with the hosting activity. getView reads the activity's per-category selection lists
 * to decide each checkbox. onCheckChanged writes to those lists and to the activity's combined
 * selectedFilters. The context must be that activity, and updateList swaps in new data.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ImageResources
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAmenities
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBusMakeFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABHireBusFilterAdapter(
    context: Context,
    hireBusFilterList: ArrayList<ABHireBusFilterModel>, isFrom: String
) : BaseAdapter() {
    /**
     * Rows are built only from element 0; the outer list's length matters only as a non-empty
     * check in getCount.
     */
    private var filterList: ArrayList<ABHireBusFilterModel>? = null
    private val appHelper= AppPreferences.getInstance()
    private val context: Context
    /**
     * Category key, compared ignoring case with the bus_make and amenities strings; any other
     * value gives zero rows and unlabelled views.
     */
    private var source: String? = null
    /**
     * The same object as context, cast in init; its busMakeSelectedFilters,
     * amenitiesSelectedFilters and selectedFilters are read and changed here.
     */
    private val activity: ABHireBusSearchBusActivty
    /**
     * One instance is shared by all rows: getView sets its selected flags, and onCheckChanged
     * replaces it with a new or found entry.
     */
    private var filterModel = ABHireBusSearchFilterModel()
    /**
     * Position, in the activity's category list, of the entry being unticked; -1 means no entry
     * matched.
     */
    private var selectedIndex = 0


    /**
     * For example, source bus make and filterList[0] holding 5 bus makes gives 5; an empty
     * filterList or a null sublist gives 0.
     */
    override fun getCount(): Int {
        var listSize = 0
        if(source.equals(context.getString(R.string.bus_make),ignoreCase = true)){
            if(filterList!!.size > 0 && filterList!![0].busMakeFilterList != null){
                listSize = filterList!![0].busMakeFilterList!!.size
            }
        }else{
            if(source.equals(context.getString(R.string.amenities),ignoreCase = true)){
                if(filterList!!.size > 0 && filterList!![0].amenitiesFilterList != null){
                    listSize = filterList!![0].amenitiesFilterList!!.size
                }

            }
        }
        return listSize
    }

    override fun getItem(i: Int): Any {
        return filterList!![i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Binds in two stages: the label and icon from filterList[0], then the checked state from the
     * activity's selection lists.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
        var view = view
        var checked = false
        var holder: CategoryHolder? = null
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.row_filterlist_hotels, viewGroup, false)
            holder = CategoryHolder()
            holder.checkBox = view.findViewById<View>(R.id.filterCheckBox) as CheckBox
            holder.imageView = view.findViewById<View>(R.id.filterCheckboxImageview) as ImageView
            // The tint is applied only at inflation, because a recycled view keeps it.
            holder.imageView!!.setColorFilter(ContextCompat.getColor(context, R.color.searchBackGround), PorterDuff.Mode.SRC_IN);
            view.setTag(holder)
        } else {
            holder = view.tag as CategoryHolder
        }
        holder.checkBox!!.setTypeface(appHelper.lightTypeface)
        if(source.equals(context.getString(R.string.bus_make),ignoreCase = true)){
            // Bus make rows never show an icon.
            holder.imageView!!.visibility = View.GONE
            // An empty bus make leaves the recycled row's old text in place; HTML is parsed with
            // FROM_HTML_MODE_LEGACY on API 24+, and with the one-argument form before that.
            if(filterList!![0].busMakeFilterList != null && !TextUtils.isEmpty(filterList!![0].busMakeFilterList!![i]!!.busMake)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.checkBox!!.setText(Html.fromHtml(filterList!![0].busMakeFilterList!![i]!!.busMake, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    holder.checkBox!!.setText(
                        Html.fromHtml(filterList!![0].busMakeFilterList!![i]!!.busMake))
                }
            }
        }else{
            if(source.equals(context.getString(R.string.amenities),ignoreCase = true)){
                if(filterList!![0].amenitiesFilterList != null && !TextUtils.isEmpty(filterList!![0].amenitiesFilterList!![i]!!.name)){
                    // The icon is shown only when amid is non-null and its string is non-empty.
                    if(filterList!![0].amenitiesFilterList!![i]!!.amid != null && !TextUtils.isEmpty(filterList!![0].amenitiesFilterList!![i]!!.amid.toString())) {
                        holder.imageView!!.visibility = View.VISIBLE
                        try {
                            // The resource id is looked up from the amenity's image name against
                            // ImageResources; any exception hides the icon instead of failing the
                            // row.
                            holder.imageView!!.setImageResource(appHelper.getAmenityResId(filterList!![0].amenitiesFilterList!![i]!!.image, ImageResources::class.java))
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                            holder.imageView!!.visibility = View.GONE
                        }
                    } else {
                        holder.imageView!!.visibility = View.GONE
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.checkBox!!.setText(Html.fromHtml(filterList!![0].amenitiesFilterList!![i]!!.name, Html.FROM_HTML_MODE_LEGACY))
                    } else {
                        holder.checkBox!!.setText(
                            Html.fromHtml(filterList!![0].amenitiesFilterList!![i]!!.name))
                    }
                }
            }
        }

        // The listener captures i itself, so a recycled checkbox gets a fresh listener on each
        // bind.
        holder.checkBox!!.tag = i
        holder.checkBox!!.setOnClickListener { view -> onCheckChanged(i, view) }

        // An entry matches when both name and id are equal, ignoring case. A "true" status ticks
        // the row and stops the scan, while "false" clears the flag and keeps scanning. For
        // example, entries [false, true] for the same bus make leave the row checked.
        if (activity.busMakeSelectedFilters!= null && filterList!![0].busMakeFilterList != null) {
            if(source.equals(context.getString(R.string.bus_make),ignoreCase = true)) {
                for (index in 0 until activity.busMakeSelectedFilters!!.size) {
                    if (activity.busMakeSelectedFilters!![index].filterName.equals(filterList!![0].busMakeFilterList!![i]!!.busMake, ignoreCase = true)) {
                        if (activity.busMakeSelectedFilters!![index].filterId.equals(filterList!![0].busMakeFilterList!![i]!!.busMakeId, ignoreCase = true)) {
                            if (activity.busMakeSelectedFilters!![index].filterStatus.equals("true", ignoreCase = true)) {
                                filterModel.busMakeSelected = true
                                filterList!![0].busMakeFilterList!![i]!!.busMakeSelected = true
                                checked = true
                                break
                            } else if (activity.busMakeSelectedFilters!![index].filterStatus.equals("false", ignoreCase = true)) {
                                filterModel.busMakeSelected = false
                                filterList!![0].busMakeFilterList!![i]!!.busMakeSelected = false
                            }
                        }
                    }

                }
                // checked starts false, so a recycled row shows unchecked unless a "true" entry
                // matched.
                holder.checkBox!!.isChecked = checked
                return view
            }
        }
        // The amenity id is compared through amid.toString(), which matches how onCheckChanged
        // stores filterId.
        if (activity.amenitiesSelectedFilters!= null && filterList!![0].amenitiesFilterList != null) {
            if(source.equals(context.getString(R.string.amenities),ignoreCase = true)) {
                for (index in 0 until activity.amenitiesSelectedFilters!!.size) {
                    if (activity.amenitiesSelectedFilters!![index].filterName.equals(filterList!![0].amenitiesFilterList!![i]!!.name, ignoreCase = true)) {
                        if (activity.amenitiesSelectedFilters!![index].filterId.equals(filterList!![0].amenitiesFilterList!![i]!!.amid.toString(), ignoreCase = true)) {
                            if (activity.amenitiesSelectedFilters!![index].filterStatus.equals("true", ignoreCase = true)) {
                                filterModel.amenitiesSelected = true
                                filterList!![0].amenitiesFilterList!![i]!!.amenitiesSelected = true
                                checked = true
                                break
                            } else if (activity.amenitiesSelectedFilters!![index].filterStatus.equals("false", ignoreCase = true)) {
                                filterModel.amenitiesSelected = false
                                filterList!![0].amenitiesFilterList!![i]!!.amenitiesSelected = false
                            }
                        }
                    }

                }
                holder.checkBox!!.isChecked = checked
                return view
            }
        }
        // This is reached when the category's selection list or sublist is null, or the source
        // matches neither category; the checkbox then keeps its recycled checked state.
        return view
    }

    /**
     * Runs after the click has already toggled the box. A tick appends a new "true" entry, so
     * ticking again after an untick adds a second entry, and getView still shows it checked.
     */
    private fun onCheckChanged(itemPosition: Int, checkView: View) {
        val checked = (checkView as CheckBox).isChecked
        if (checked) {
            // A fresh object keeps entries already stored in the activity's lists from being
            // changed by this tick.
            filterModel = ABHireBusSearchFilterModel()
            filterModel.filterStatus = "true"

            filterModel.filterType = source
            if(filterList!![0].busMakeFilterList != null && source.equals(context.getString(R.string.bus_make), ignoreCase =  true)){
                filterModel.filterId = (filterList!![0].busMakeFilterList!![itemPosition] as ABHireBusBusMakeFilterModel).busMakeId
                filterModel.filterName = (filterList!![0].busMakeFilterList!![itemPosition] as ABHireBusBusMakeFilterModel).busMake
                filterModel.busMakeSelected = true
                activity.busMakeSelectedFilters!!.add(filterModel)
            }else{
                if(filterList!![0].amenitiesFilterList != null && source.equals(context.getString(R.string.amenities), ignoreCase =  true)){
                    filterModel.filterId = (filterList!![0].amenitiesFilterList!![itemPosition] as ABHireBusAmenities).amid.toString()
                    filterModel.filterName = (filterList!![0].amenitiesFilterList!![itemPosition] as ABHireBusAmenities).name
                    filterModel.amenitiesSelected = true
                    activity.amenitiesSelectedFilters!!.add(filterModel)
                }
            }
            // The entry goes into the combined list even when neither category branch ran.
            activity.selectedFilters!!.add(filterModel)
        } else {
            // Reset before each search so that an earlier untick's index is not reused.
            selectedIndex = -1
            if(filterList!![0].busMakeFilterList != null && source.equals(context.getString(R.string.bus_make), ignoreCase =  true)){
                // The last matching entry wins. selectedIndex stays -1 when none matches.
                for (i in 0 until activity.busMakeSelectedFilters!!.size) {
                    if (activity.busMakeSelectedFilters!![i].filterName.equals((filterList!![0].busMakeFilterList!![itemPosition] as ABHireBusBusMakeFilterModel).busMake, ignoreCase = true)) {
                        if (activity.busMakeSelectedFilters!![i].filterId.equals((filterList!![0].busMakeFilterList!![itemPosition] as ABHireBusBusMakeFilterModel).busMakeId, ignoreCase = true)) {
                            selectedIndex = i
                        }
                    }
                }
                // Only a matching entry is unticked.
                if (selectedIndex >= 0) {
                    activity.busMakeSelectedFilters!![selectedIndex].filterStatus = "false"
                    filterModel = activity.busMakeSelectedFilters!![selectedIndex]
                    filterList!![0].busMakeFilterList!![itemPosition]!!.busMakeSelected = false
                }
            }else{
                if(filterList!![0].amenitiesFilterList != null && source.equals(context.getString(R.string.amenities), ignoreCase =  true)){
                    for (i in 0 until activity.amenitiesSelectedFilters!!.size) {
                        if (activity.amenitiesSelectedFilters!![i].filterName.equals((filterList!![0].amenitiesFilterList!![itemPosition] as ABHireBusAmenities).name, ignoreCase = true)) {
                            if (activity.amenitiesSelectedFilters!![i].filterId.equals((filterList!![0].amenitiesFilterList!![itemPosition] as ABHireBusAmenities).amid.toString(), ignoreCase = true)) {
                                selectedIndex = i
                            }
                        }
                    }
                    if (selectedIndex >= 0) {
                        activity.amenitiesSelectedFilters!![selectedIndex].filterStatus = "false"
                        filterModel = activity.amenitiesSelectedFilters!![selectedIndex]
                        filterList!![0].amenitiesFilterList!![itemPosition]!!.amenitiesSelected = false
                    }
                }
            }

            // The unticked entry stays in its category list marked "false", which getView reads as
            // unchecked, but it leaves the combined list.
            activity.selectedFilters!!.remove(filterModel)
        }
    }



    /**
     * An empty list is ignored and the old rows stay; otherwise the given list reference replaces
     * filterList and the view refreshes.
     */
    fun updateList(hireBusFilterList: java.util.ArrayList<ABHireBusFilterModel>) {
     if(hireBusFilterList.size > 0){
         filterList = hireBusFilterList
         notifyDataSetChanged();
     }

    }

    /**
     * Stored in the row view's tag so that a recycled view skips findViewById.
     */
    class CategoryHolder {
        var checkBox: CheckBox? = null
        var imageView: ImageView? = null
    }

    /**
     * The cast throws ClassCastException unless the adapter is created from
     * ABHireBusSearchBusActivty.
     */
    init {
        this.activity = context as ABHireBusSearchBusActivty
        this.context = context
        filterList = hireBusFilterList
        source = isFrom
    }
}
