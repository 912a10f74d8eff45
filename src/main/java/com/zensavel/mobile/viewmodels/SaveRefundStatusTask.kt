package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.orm.SugarRecord

/**
 * Stores the refund status of one booked ticket from the trips answer: the ticket's earlier rows
 * are deleted first, then the status and each of its steps are saved, stamped with the ticket
 * number and order id.
 */
internal suspend fun saveRefundStatusTask(ticketNo: String, orderId: String, refundStatusObj: ABRefundStatusObj) {
    SugarRecord.deleteAll(ABRefundStatusObj::class.java, "ticket_no = ?", ticketNo)
    SugarRecord.deleteAll(ABRefundStatusArr::class.java, "ticket_no = ?", ticketNo)
    refundStatusObj.setTicketNo(ticketNo)
    refundStatusObj.setOrderId(orderId)
    refundStatusObj.save()
    refundStatusObj.refundStatusArr?.forEach { step ->
        step.ticketNo = ticketNo
        step.save()
    }
}
