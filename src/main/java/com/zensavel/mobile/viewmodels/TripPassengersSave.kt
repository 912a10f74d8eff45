/*
 * Stores the trip's passengers as new TripPassengers records keyed by a ticket value that depends
 * on the booking type. Passenger data comes from passengerInfo, or from passengerDetails when the
 * first is null or empty. Each source passenger is copied field by field into a fresh record, with
 * null fields stored as empty strings. For book type "4", a matching stored row is deleted first.
 * A record is saved only when no stored row has the same ticket and seat number.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord

internal suspend fun tripPassengersSave(tripDetail: ABTripDetail) {
    var passengersList = ArrayList<TripPassengers>()

    // passengerInfo wins whenever it has entries, so the two lists are never merged; when both are
    // null or empty the loop below does not run.
    if (tripDetail.passengerInfo != null && tripDetail.passengerInfo.size > 0) {
        passengersList = tripDetail.passengerInfo
    } else if (tripDetail.passengerDetails != null && tripDetail.passengerDetails.size > 0) {
        passengersList = tripDetail.passengerDetails
    }

    for (passengers in passengersList) {
        // A new record is built rather than saving the incoming object, so the copy gets the
        // trip-level ticket and order id and no null strings.
        val passenger = TripPassengers()

        passenger.age = if (passengers.age != null) passengers.age else ""
        passenger.genderType = if (passengers.genderType != null) passengers.genderType else ""
        passenger.passengerName = if (passengers.passengerName != null) passengers.passengerName else ""
        passenger.seatNum = if (passengers.seatNum != null) passengers.seatNum else ""
        passenger.seatStatus = if (passengers.seatStatus != null) passengers.seatStatus else ""
        // Ticket key: bookType "4" in any case uses pnrNumber, and any other book type uses
        // ticketNo, falling back to "". For example, bookType "4", pnrNumber "P1" and ticketNo
        // "T1" give ticket "P1", while bookType "2" gives "T1".
        passenger.ticket = if (tripDetail.bookType != null && tripDetail.bookType.equals("4", ignoreCase = true)) {
            if (tripDetail.pnrNumber != null) tripDetail.pnrNumber else ""
        } else if (tripDetail.ticketNo != null) {
            tripDetail.ticketNo
        } else ""
        passenger.idProof = if (passengers.idProof != null) passengers.idProof else ""
        passenger.idProofTypeName = if (passengers.idProofTypeName != null) passengers.idProofTypeName else ""
        passenger.trainPassengerAge = if (passengers.trainPassengerAge != null) passengers.trainPassengerAge else ""
        passenger.name = if (passengers.name != null) passengers.name else ""
        passenger.gender = if (passengers.gender != null) passengers.gender else ""
        // The order id comes from the trip rather than from the passenger, so every passenger of
        // one trip shares it.
        passenger.order_id = if (tripDetail.order_id != null) tripDetail.order_id else ""
        passenger.detail_id = if (passengers.detail_id != null) passengers.detail_id else ""
        passenger.serial_num = if (passengers.serial_num != null) passengers.serial_num else ""
        passenger.idcard_flag = if (passengers.idcard_flag != null) passengers.idcard_flag else ""
        passenger.nationality = if (passengers.nationality != null) passengers.nationality else ""
        passenger.berth_choice = if (passengers.berth_choice != null) passengers.berth_choice else ""
        passenger.bed_roll_choice = if (passengers.bed_roll_choice != null) passengers.bed_roll_choice else ""
        passenger.child_berth_flag = if (passengers.child_berth_flag != null) passengers.child_berth_flag else ""
        passenger.consession_opted = if (passengers.consession_opted != null) passengers.consession_opted else ""
        passenger.forgo_consession_opted = if (passengers.forgo_consession_opted != null) passengers.forgo_consession_opted else ""
        passenger.status = if (passengers.status != null) passengers.status else ""
        passenger.net_fare = if (passengers.net_fare != null) passengers.net_fare else ""
        passenger.booking_id = if (passengers.booking_id != null) passengers.booking_id else ""
        passenger.psgnwlType = if (passengers.psgnwlType != null) passengers.psgnwlType else ""
        passenger.booking_status = if (passengers.booking_status != null) passengers.booking_status else ""
        passenger.current_status = if (passengers.current_status != null) passengers.current_status else ""
        passenger.insurance_used = if (passengers.insurance_used != null) passengers.insurance_used else ""
        passenger.booking_berth_no = if (passengers.booking_berth_no != null) passengers.booking_berth_no else ""
        passenger.current_berth_no = if (passengers.current_berth_no != null) passengers.current_berth_no else ""
        passenger.booking_berth_code = if (passengers.booking_berth_code != null) passengers.booking_berth_code else ""
        passenger.current_berth_code = if (passengers.current_berth_code != null) passengers.current_berth_code else ""
        passenger.current_berth_coach = if (passengers.current_berth_coach != null) passengers.current_berth_coach else ""
        passenger.booking_status_index = if (passengers.booking_status_index != null) passengers.booking_status_index else ""
        passenger.current_status_index = if (passengers.current_status_index != null) passengers.current_status_index else ""
        passenger.current_berth_choice = if (passengers.current_berth_choice != null) passengers.current_berth_choice else ""
        passenger.booking_berth_coach_id = if (passengers.booking_berth_coach_id != null) passengers.booking_berth_coach_id else ""
        passenger.order_no = if (passengers.order_no != null) passengers.order_no else ""

        // For book type "4", an already stored passenger with the same detail id and ticket is removed first
        if (tripDetail.bookType != null && tripDetail.bookType.equals("4", ignoreCase = true)) {
            if (passenger.detail_id != null) {
                // Only the first stored match is deleted, so if more than one row shares this
                // detail id and ticket, the others stay.
                val deleteList = SugarRecord.find(TripPassengers::class.java, "detailid = ? and ticket=?", passenger.detail_id, passenger.ticket) as ArrayList<TripPassengers>
                if (deleteList.size > 0) {
                    deleteList[0].delete()
                    AppPreferences.getInstance().recordTimeEvent("deleted", "ABMainFragment")
                }
            }
        }

        // This check runs after the book type "4" delete. If the deleted row held the same seat,
        // nothing matches any more and the new record is saved in its place. For other book types,
        // an existing row with this ticket and seat is kept unchanged and the new data is dropped.
        val tripPassengersList = SugarRecord.find(TripPassengers::class.java, "ticket=? and seat_num=?", passenger.ticket, passenger.seatNum) as ArrayList<TripPassengers>
        if (tripPassengersList.size == 0) {
            passenger.save()
        }
    }
}
