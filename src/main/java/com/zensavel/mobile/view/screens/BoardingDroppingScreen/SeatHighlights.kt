package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel

/**
 * The bus-insight lines shown at the top of the bus details: the insight title and the title of
 * each bus-condition item. Nothing when seat insights are off for the operator or the response
 * has no insight block. State transport (RTC) buses show only the insight title.
 */
fun getSeatHighlights(model: UIBusInfoDataModel?, isSeatMetaEnabled: Boolean?, isRtcService: Boolean): List<String> {
    if (isSeatMetaEnabled != true) return emptyList()
    val meta = model?.busMeta ?: return emptyList()
    val highlights = ArrayList<String>()
    if (meta.title.isNotBlank()) highlights.add(meta.title)
    if (!isRtcService) {
        meta.busConditionItems.mapNotNullTo(highlights) { it.busConditionTitle?.takeIf { title -> title.isNotBlank() } }
    }
    return highlights
}
