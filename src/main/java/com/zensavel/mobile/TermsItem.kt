package com.zensavel.mobile

/**
 * One Assured term shown in the confirm sheet's grid (AbhiFCAssured): its icon URL, title and
 * description line.
 */
data class TermsItem(
    val imageRes: String,
    val title: String,
    val subtitle: String
)
