/*
 * Predicate that accepts a FilterModel only when its itemType equals 2.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object IsTypeTwoFilter : (FilterModel) -> Boolean {
    override fun invoke(filter: FilterModel) = filter.itemType == 2
}
