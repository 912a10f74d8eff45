/*
 * Holds one selected filter; all fields are String or Int, so Java serialization covers it.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class ABSelectedFilterModel(val filterDisplay: String,
                                 val filterId: String,
                                 val filterType: String,
                                 val sequence: Int) : Serializable
