/*
 * Holds string and drawable resource ids for a permission prompt.
 */
package com.zensavel.mobile.datamodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ABPermissionModel(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @DrawableRes val imageRes: Int
)
