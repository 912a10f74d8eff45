/*
 * Callback over the trip list, an optional type, the bus adapter and two text views; invoking it
 * changes none of them.
 */
package com.zensavel.mobile

import android.widget.TextView
import com.zensavel.mobile.adapter.ABBusNewAdapter
import com.zensavel.mobile.datamodel.ABServiceDetails

internal object FilterSortComparator : (ArrayList<ABServiceDetails>, Int?, ABBusNewAdapter, TextView, TextView) -> Unit {
    override fun invoke(trips: ArrayList<ABServiceDetails>, type: Int?, adapter: ABBusNewAdapter, btnBusInfoLabel: TextView, btnSeatLayout: TextView) {}
}
