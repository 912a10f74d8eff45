package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.orm.SugarRecord

/**
 * Stores the darshan slot booked with a ticket in the trips answer (the signed-in user's), in
 * place of the ticket's earlier slot row. A booking without a slot stores nothing.
 */
internal suspend fun saveDarshanSlotsTask(slotInfo: TTDDarshanSlotInfo?, ticketNo: String?, orderId: String?) {
    if (slotInfo == null || ticketNo == null) return
    SugarRecord.deleteAll(ABTTDSlotInfoResponse::class.java, "ticket_no = ?", ticketNo)
    val slot = ABTTDSlotInfoResponse()
    slot.upRoute = slotInfo.upRoute
    slot.downRoute = slotInfo.downRoute
    slot.noOfLaddu = slotInfo.noOfLaddu
    slot.darshanDate = slotInfo.darshanDate
    slot.ttdSlotName = slotInfo.ttdSlotName
    slot.ttdSlotTime = slotInfo.ttdSlotTime
    slot.darshanAmount = slotInfo.darshanAmount
    slot.ttdSlotAddress = slotInfo.ttdSlotAddress
    slot.ttdBoardingPoint = slotInfo.ttdBoardingPoint
    slot.ttdDroppingPoint = slotInfo.ttdDroppingPoint
    slot.ttdDharshanTktDownload = slotInfo.ttdDharshanTktDownload
    slot.ticketNo = ticketNo
    slot.setIsLoggedIn("1")
    slot.save()
}
