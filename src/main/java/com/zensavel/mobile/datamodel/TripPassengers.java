/*
 * Sugar ORM entity for one passenger of a booking, with seat fields (seatNum, seatStatus) and
 * berth fields (booking_* and current_*) side by side. SugarRecord supplies persistence calls such
 * as save(), and Sugar derives a column from each field's name, so renaming a field changes the
 * column it maps to. Every field is a String that starts null, including numbers such as age and
 * fare, so readers must parse them. Serializable lets the whole object be passed as one value.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A passenger of a booked ticket (bus or train), kept through the ORM with the ticket number.
 */
public class TripPassengers extends SugarRecord implements Serializable {
    /**
     * This is a plain text column, not a relation, so nothing here checks that the ticket exists.
     */
    private String ticket;
    /**
     * order_id and order_no are separate columns; setting one does not fill the other.
     */
    private String order_id;
    private String order_no;
    /**
     * The accessors are named getDetail_id and setDetail_id, but the field, and so the column, is
     * detailid; search for both spellings when renaming.
     */
    private String detailid;
    /**
     * The serial number is text, so sort it numerically after parsing: as strings, "10" sorts
     * before "2".
     */
    private String serial_num;
    /**
     * passengerName and name are independent fields and nothing keeps them in step, so code that
     * writes one and reads the other sees null.
     */
    private String passengerName;
    private String name;
    /**
     * The age is text, and trainPassengerAge below is a separate field that is not derived from
     * this one.
     */
    private String age;
    /**
     * gender and genderType are stored separately, with no mapping between them here.
     */
    private String gender;
    private String genderType;
    /**
     * Seat number and its status, independent of the berth and status fields further down.
     */
    private String seatNum;
    private String seatStatus;
    /**
     * ID proof number and the name of its type, stored as given with no checks.
     */
    private String idProof;
    private String idProofTypeName;
    /**
     * The saved date is text, so ordering rows by it is chronological only if the format sorts
     * that way, for example year first.
     */
    private String savedDate;
    private String status;
    private String nationality;
    /**
     * The fare is text, so parse it before summing: "100" + "50" as strings gives "10050".
     */
    private String net_fare;
    /**
     * Berth details at booking time; the current_* fields below hold a second set, and updating
     * one set leaves the other unchanged.
     */
    private String booking_id;
    private String booking_status;
    /**
     * Index values are held as text, so comparing them needs parsing: as strings, "10" sorts
     * before "9".
     */
    private String booking_status_index;
    private String booking_berth_coach_id;
    private String booking_berth_code;
    private String booking_berth_no;
    /**
     * Passenger choices and concession flags as text; this class does not define their accepted
     * values.
     */
    private String berth_choice;
    private String bed_roll_choice;
    private String child_berth_flag;
    private String consession_opted;
    private String forgo_consession_opted;
    /**
     * Current berth state, separate from the booking_* fields.
     */
    private String current_berth_choice;
    private String current_berth_coach;
    private String current_berth_code;
    private String current_berth_no;
    private String current_status;
    private String current_status_index;
    /**
     * These flags are held as text, so readers compare strings rather than test booleans.
     */
    private String idcard_flag;
    private String insurance_used;
    /**
     * This type code is kept as text, and this class gives it no meaning.
     */
    private String psgnwlType;
    private String trainPassengerAge;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDetail_id() {
        return detailid;
    }

    public void setDetail_id(String detailid) {
        this.detailid = detailid;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNet_fare() {
        return net_fare;
    }

    public void setNet_fare(String net_fare) {
        this.net_fare = net_fare;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getBooking_status_index() {
        return booking_status_index;
    }

    public void setBooking_status_index(String booking_status_index) {
        this.booking_status_index = booking_status_index;
    }

    public String getBooking_berth_coach_id() {
        return booking_berth_coach_id;
    }

    public void setBooking_berth_coach_id(String booking_berth_coach_id) {
        this.booking_berth_coach_id = booking_berth_coach_id;
    }

    public String getBooking_berth_code() {
        return booking_berth_code;
    }

    public void setBooking_berth_code(String booking_berth_code) {
        this.booking_berth_code = booking_berth_code;
    }

    public String getBooking_berth_no() {
        return booking_berth_no;
    }

    public void setBooking_berth_no(String booking_berth_no) {
        this.booking_berth_no = booking_berth_no;
    }

    public String getBerth_choice() {
        return berth_choice;
    }

    public void setBerth_choice(String berth_choice) {
        this.berth_choice = berth_choice;
    }

    public String getBed_roll_choice() {
        return bed_roll_choice;
    }

    public void setBed_roll_choice(String bed_roll_choice) {
        this.bed_roll_choice = bed_roll_choice;
    }

    public String getChild_berth_flag() {
        return child_berth_flag;
    }

    public void setChild_berth_flag(String child_berth_flag) {
        this.child_berth_flag = child_berth_flag;
    }

    public String getConsession_opted() {
        return consession_opted;
    }

    public void setConsession_opted(String consession_opted) {
        this.consession_opted = consession_opted;
    }

    public String getForgo_consession_opted() {
        return forgo_consession_opted;
    }

    public void setForgo_consession_opted(String forgo_consession_opted) {
        this.forgo_consession_opted = forgo_consession_opted;
    }

    public String getCurrent_berth_choice() {
        return current_berth_choice;
    }

    public void setCurrent_berth_choice(String current_berth_choice) {
        this.current_berth_choice = current_berth_choice;
    }

    public String getCurrent_berth_coach() {
        return current_berth_coach;
    }

    public void setCurrent_berth_coach(String current_berth_coach) {
        this.current_berth_coach = current_berth_coach;
    }

    public String getCurrent_berth_code() {
        return current_berth_code;
    }

    public void setCurrent_berth_code(String current_berth_code) {
        this.current_berth_code = current_berth_code;
    }

    public String getCurrent_berth_no() {
        return current_berth_no;
    }

    public void setCurrent_berth_no(String current_berth_no) {
        this.current_berth_no = current_berth_no;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getCurrent_status_index() {
        return current_status_index;
    }

    public void setCurrent_status_index(String current_status_index) {
        this.current_status_index = current_status_index;
    }

    public String getIdcard_flag() {
        return idcard_flag;
    }

    public void setIdcard_flag(String idcard_flag) {
        this.idcard_flag = idcard_flag;
    }

    public String getInsurance_used() {
        return insurance_used;
    }

    public void setInsurance_used(String insurance_used) {
        this.insurance_used = insurance_used;
    }

    public String getPsgnwlType() {
        return psgnwlType;
    }

    public void setPsgnwlType(String psgnwlType) {
        this.psgnwlType = psgnwlType;
    }

    public String getTrainPassengerAge() {
        return trainPassengerAge;
    }

    public void setTrainPassengerAge(String trainPassengerAge) {
        this.trainPassengerAge = trainPassengerAge;
    }
}
