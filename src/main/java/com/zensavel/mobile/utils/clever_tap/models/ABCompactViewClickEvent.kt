/*
 * Compact-view click event that adds no fields beyond its inherited base properties and its name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABCompactViewClickEvent() : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_COMPACT_VIEW_CLICK
}
