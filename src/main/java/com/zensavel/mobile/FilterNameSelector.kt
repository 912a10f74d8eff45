/*
 * Maps a FilterModel to its filterName, as a (FilterModel) -> CharSequence function.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object FilterNameSelector : (FilterModel) -> CharSequence {
    override fun invoke(filter: FilterModel) = filter.filterName
}
