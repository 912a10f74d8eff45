package com.zensavel.mobile.datamodel

import com.orm.SugarRecord

/**
 * A route and travel date for which price ranges were already worked out, kept through the ORM.
 * Rows are looked up by source_id, destination_id and search_date, and rows whose search_date
 * (yyyy-MM-dd) is before today are removed.
 */
class ABPricingInsightRoute(
    var sourceId: String? = null,
    var destinationId: String? = null,
    var searchDate: String? = null,
    var saved: String? = null
) : SugarRecord()
