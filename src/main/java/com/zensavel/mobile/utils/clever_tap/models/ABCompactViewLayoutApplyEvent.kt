/*
 * Models a compact-view layout-apply event whose optional layout type, null by default, Gson
 * writes under the "layout_type" key.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABCompactViewLayoutApplyEvent(@SerializedName("layout_type")
                                         var layoutType: String? = null) :
    ABEventBaseProperties(),
    ABEventFactory {
    override var eventName: String = Constants.CTAP_COMPACT_VIEW_LAYOUT_APPLY
}
