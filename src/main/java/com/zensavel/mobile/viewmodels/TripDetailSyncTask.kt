package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.BusContactDetails
import com.orm.SugarRecord

/**
 * Stores the contacts of a booked trip from the trips answer, the bus partner's and the crew's,
 * in place of the ticket's earlier contact rows. Each row keeps the ticket number and which list
 * it came from ("partner" or "crew").
 */
internal suspend fun tripDetailSyncTask(tripDetail: ABTripDetail) {
    val ticketNo = tripDetail.ticketNo ?: return
    SugarRecord.deleteAll(BusContactDetails::class.java, "ticket = ?", ticketNo)
    tripDetail.busPartnerDetails?.forEach { contact ->
        contact.ticket = ticketNo
        contact.type = "partner"
        contact.save()
    }
    tripDetail.crewDetails?.forEach { contact ->
        contact.ticket = ticketNo
        contact.type = "crew"
        contact.save()
    }
}
