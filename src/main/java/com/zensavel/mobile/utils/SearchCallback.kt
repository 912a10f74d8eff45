package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABSearchData

/**
 * Receives a search the user submitted from a search form (route and date).
 */
interface SearchCallback {
    fun onSearchBtnClick(abSearchData: ABSearchData)
}
