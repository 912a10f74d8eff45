package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * An ID proof kind accepted for a TTD darshan booking (code, label and the pattern a number must
 * match), and the number a passenger entered for it.
 */
data class TTDIdProofType(
    var categoryCode: String? = null,
    var categoryValue: String? = null,
    var regex: String? = null
) : Serializable {
    var idProofNo: String? = null
}
