/*
 * Shows the "POPULAR CITIES" section label through ListHeader, and can only be called inside a
 * lazy-list item.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.PopularCitiesHeaderContent() {
    ListHeader("POPULAR CITIES")
}
