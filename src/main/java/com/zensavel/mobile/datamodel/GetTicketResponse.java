/*
 * Holds a status string with several message strings, a list of GetTicket entries, fare breakdown
 * and payment-source lists, and nested assured-option, prime, offer and banner objects. It carries
 * data only. Because it is Serializable, it and everything it references have to be serialized
 * together. It is built either with the 13-argument constructor or with the no-argument
 * constructor plus setters; ticketList and fcAssuredOptInfo have no setter, so only the
 * constructor or direct field writes fill them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * For default Java serialization to succeed, ABFareInfoResponse, ABTicketFareDetails,
 * ABFcAssuredOptInfo, ABPrimeDetails, UnlockOffersDetails, ConfirmBanners and
 * FarePaymentSourcesResponse must be serializable whenever a non-null value is held; GetTicket
 * already is.
 */
public class GetTicketResponse  implements Serializable {

	private String status;
	private String message;
	private String onwardMessage;
	private ArrayList<ABFareInfoResponse> fareDetails;
	private String failureMessage;
	private String successMessage;
	private String primeMessage;
	private String contactNumber;
	/**
	 * There is no setter for this list, so after the no-argument constructor it stays null unless
	 * a field-level writer fills it. Callers that iterate over getTicketList() must allow for
	 * null.
	 */
	private ArrayList<GetTicket> ticketList;
	private ABTicketFareDetails fares;
	private ABFcAssuredOptInfo fcAssuredOptInfo;
	private String insuranceSubText;
	private ABPrimeDetails primeDetails;
	private UnlockOffersDetails unlockOffersDetails;
	private ArrayList<ConfirmBanners> confirmationBanners;
	private String freeCancellationAmount;
	private String isFreeCancelCheck;
	private ArrayList<FarePaymentSourcesResponse> farePaymentSources;

	/**
	 * Leaves every field null, including ticketList and fcAssuredOptInfo, which have no setter.
	 */
	public GetTicketResponse() {
	}

	/**
	 * This read accessor has no get prefix, so bean-style tools that look for getX methods will
	 * not list it as a property, and callers must use this exact name.
	 */
	public ABFcAssuredOptInfo fcAssuredOptInfo() {
		return fcAssuredOptInfo;
	}

	public ArrayList<ConfirmBanners> getConfirmationBanners() {
		return confirmationBanners;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public ArrayList<ABFareInfoResponse> getFareDetails() {
		return fareDetails;
	}

	public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
		return farePaymentSources;
	}

	public ABTicketFareDetails getFares() {
		return fares;
	}

	public String getFreeCancellationAmount() {
		return freeCancellationAmount;
	}

	public String getInsuranceSubText() {
		return insuranceSubText;
	}

	public String getIsFreeCancelCheck() {
		return isFreeCancelCheck;
	}

	public String getMessage() {
		return message;
	}

	public String getOnwardMessage() {
		return onwardMessage;
	}

	public ABPrimeDetails getPrimeDetails() {
		return primeDetails;
	}

	public String getPrimeMessage() {
		return primeMessage;
	}

	public String getStatus() {
		return status;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public ArrayList<GetTicket> getTicketList() {
		return ticketList;
	}

	public UnlockOffersDetails getUnlockOffersDetails() {
		return unlockOffersDetails;
	}

	public void setConfirmationBanners(ArrayList<ConfirmBanners> confirmationBanners) {
		this.confirmationBanners = confirmationBanners;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
		this.fareDetails = fareDetails;
	}

	public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
		this.farePaymentSources = farePaymentSources;
	}

	public void setFares(ABTicketFareDetails fares) {
		this.fares = fares;
	}

	public void setFreeCancellationAmount(String freeCancellationAmount) {
		this.freeCancellationAmount = freeCancellationAmount;
	}

	public void setInsuranceSubText(String insuranceSubText) {
		this.insuranceSubText = insuranceSubText;
	}

	public void setIsFreeCancelCheck(String isFreeCancelCheck) {
		this.isFreeCancelCheck = isFreeCancelCheck;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOnwardMessage(String onwardMessage) {
		this.onwardMessage = onwardMessage;
	}

	public void setPrimeDetails(ABPrimeDetails primeDetails) {
		this.primeDetails = primeDetails;
	}

	public void setPrimeMessage(String primeMessage) {
		this.primeMessage = primeMessage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public void setUnlockOffersDetails(UnlockOffersDetails unlockOffersDetails) {
		this.unlockOffersDetails = unlockOffersDetails;
	}

	/**
	 * Copies the given values by reference, so the caller's ticketList and nested objects are
	 * shared, not copied. fareDetails, unlockOffersDetails, confirmationBanners,
	 * freeCancellationAmount, isFreeCancelCheck and farePaymentSources are not parameters and stay
	 * null until their setters run.
	 */
	public GetTicketResponse(String status, String message, String onwardMessage, String onwardMessage1, String failureMessage, String successMessage, String primeMessage, String contactNumber, ArrayList<GetTicket> ticketList, ABTicketFareDetails fares, String insuranceSubText, ABPrimeDetails primeDetails, ABFcAssuredOptInfo fcAssuredOptInfo) {
		this.status = status;
		this.message = message;
		this.onwardMessage = onwardMessage;
		this.failureMessage = failureMessage;
		this.successMessage = successMessage;
		this.primeMessage = primeMessage;
		this.contactNumber = contactNumber;
		this.ticketList = ticketList;
		this.fares = fares;
		this.fcAssuredOptInfo = fcAssuredOptInfo;
		this.insuranceSubText = insuranceSubText;
		this.primeDetails = primeDetails;
	}
}
