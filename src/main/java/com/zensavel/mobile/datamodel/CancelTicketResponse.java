package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Cancel-ticket details: what can be cancelled, the refund, the seats and the contacts.
 */
public class CancelTicketResponse extends ABBaseResponse {
    private ABCancellationResponse cancellationDetails;
    private ABCancelTicketDetails ticketdetails;
    private ArrayList<ABCancelPassengerDetails> passengerdetails;
    private ArrayList<ABFareObjResponse> fareDetails;
    private ArrayList<BusContactDetails> busPartnerDetails;
    private ArrayList<BusContactDetails> crewDetails;
    private ABTripResponse.FrequentlyAskedQues frequentlyAskedQues;
    private ArrayList<String> reasonsForCancellation;
    private String showReasons;
    private String tentativeTxt;
    private String enableAbhicash;
    private String enableUPI;
    private String enableOMP;

    public ABCancellationResponse getCancellationDetails() {
        return cancellationDetails;
    }

    public void setCancellationDetails(ABCancellationResponse cancellationDetails) {
        this.cancellationDetails = cancellationDetails;
    }

    public ABCancelTicketDetails getTicketdetails() {
        return ticketdetails;
    }

    public void setTicketdetails(ABCancelTicketDetails ticketdetails) {
        this.ticketdetails = ticketdetails;
    }

    public ArrayList<ABCancelPassengerDetails> getPassengerdetails() {
        return passengerdetails;
    }

    public void setPassengerdetails(ArrayList<ABCancelPassengerDetails> passengerdetails) {
        this.passengerdetails = passengerdetails;
    }

    public ArrayList<ABFareObjResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareObjResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public ABTripResponse.FrequentlyAskedQues getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public void setFrequentlyAskedQues(ABTripResponse.FrequentlyAskedQues frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public ArrayList<String> getReasonsForCancellation() {
        return reasonsForCancellation;
    }

    public void setReasonsForCancellation(ArrayList<String> reasonsForCancellation) {
        this.reasonsForCancellation = reasonsForCancellation;
    }

    public String getShowReasons() {
        return showReasons;
    }

    public void setShowReasons(String showReasons) {
        this.showReasons = showReasons;
    }

    public String getTentativeTxt() {
        return tentativeTxt;
    }

    public void setTentativeTxt(String tentativeTxt) {
        this.tentativeTxt = tentativeTxt;
    }

    public String getEnableAbhicash() {
        return enableAbhicash;
    }

    public void setEnableAbhicash(String enableAbhicash) {
        this.enableAbhicash = enableAbhicash;
    }

    public String getEnableUPI() {
        return enableUPI;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
    }

    public String getEnableOMP() {
        return enableOMP;
    }

    public void setEnableOMP(String enableOMP) {
        this.enableOMP = enableOMP;
    }
}
