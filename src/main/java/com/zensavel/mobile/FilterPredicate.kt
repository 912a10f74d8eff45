/*
 * Predicate that matches filters whose itemType equals 2.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object FilterPredicate : (FilterModel) -> Boolean {
    override fun invoke(it: FilterModel): Boolean = it.itemType == 2
}
