package com.zensavel.mobile.hireBus

import android.view.View
import com.zensavel.mobile.datamodel.DateDataModel

/** Date strip taps of DateSelectorAdapter: onward (isReturn false) or return dates. */
interface DateSelectionListener {
    fun onDateItemClicked(view: View, dateList: ArrayList<DateDataModel>, selectedPosition: Int, isReturn: Boolean)

    fun onDateListSelected(dateList: ArrayList<DateDataModel>, selectedPosition: Int, isReturn: Boolean)
}
