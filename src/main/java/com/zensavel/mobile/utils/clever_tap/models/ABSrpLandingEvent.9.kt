package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import kotlinx.serialization.Serializable

/**
 * Declares no own fields, so serialization adds nothing beyond its base class.
 */
@Serializable
class ABSrpLandingEvent: ABEventBaseProperties(), ABEventFactory {


}
