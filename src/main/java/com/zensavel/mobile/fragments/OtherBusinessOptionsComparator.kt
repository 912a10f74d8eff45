/*
 * Orders business options by ascending pos. Each comparison also records a timing event, so one
 * sort logs once for every comparison it makes.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences

//Sorts business options by their position.
class OtherBusinessOptionsComparator : Comparator<OtherBusinessOptions> {
    override fun compare(o1: OtherBusinessOptions, o2: OtherBusinessOptions): Int {
        AppPreferences.getInstance().recordTimeEvent(
            ABMainFragment.TAG,
            "otherBusinessOptions: sorting"
        )
        return o1.pos - o2.pos
    }
}
