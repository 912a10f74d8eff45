/*
 * Maps a filter model to its display text, which is its filterName.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

object FilterNameMapper : (FilterModel) -> CharSequence {
    override fun invoke(p1: FilterModel): CharSequence {
        return p1.filterName
    }
}
