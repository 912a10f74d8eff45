/*
 * Holds display texts for a membership summary as plain strings: a welcome name, heading and body
 * pairs for free cancellation and insurance, remaining counts, and a set of exhaustPrime texts
 * with an amount. Each getter returns exactly what its setter stored, with no defaults, parsing or
 * checks, so an unset field reads as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * All twelve fields are String, so the whole object serializes with no extra handling.
 */
public class ABprimeInfoDetails implements Serializable {
    private String welcomeName;
    /**
     * Free cancellation heading and body text, read together as a pair.
     */
    private String freeCancelHead;
    private String freeCancelText;
    private String insuranceHead;
    private String insuranceText;
    /**
     * Remaining counts are text, so using one as a number needs parsing first. For example,
     * Integer.parseInt("2") gives 2, while a null value makes parseInt throw.
     */
    private String remainingFreeCancels;
    private String remainingFreeCancelsSeats;
    /**
     * Spelled remaingInsurance here and in getRemaingInsurance and setRemaingInsurance, so any
     * lookup by name must use that spelling.
     */
    private String remaingInsurance;
    private String exhaustPrimeHead;
    private String exhaustPrimeText;
    /**
     * The amount is text too, so any currency formatting or arithmetic belongs to the caller.
     */
    private String exhaustPrimeAmount;
    private String exhaustPrimeSubText;

    public String getWelcomeName() {
        return welcomeName;
    }

    public void setWelcomeName(String welcomeName) {
        this.welcomeName = welcomeName;
    }

    public String getFreeCancelHead() {
        return freeCancelHead;
    }

    public void setFreeCancelHead(String freeCancelHead) {
        this.freeCancelHead = freeCancelHead;
    }

    public String getFreeCancelText() {
        return freeCancelText;
    }

    public void setFreeCancelText(String freeCancelText) {
        this.freeCancelText = freeCancelText;
    }

    public String getInsuranceHead() {
        return insuranceHead;
    }

    public void setInsuranceHead(String insuranceHead) {
        this.insuranceHead = insuranceHead;
    }

    public String getInsuranceText() {
        return insuranceText;
    }

    public void setInsuranceText(String insuranceText) {
        this.insuranceText = insuranceText;
    }

    public String getRemainingFreeCancels() {
        return remainingFreeCancels;
    }

    public void setRemainingFreeCancels(String remainingFreeCancels) {
        this.remainingFreeCancels = remainingFreeCancels;
    }

    public String getRemainingFreeCancelsSeats() {
        return remainingFreeCancelsSeats;
    }

    public void setRemainingFreeCancelsSeats(String remainingFreeCancelsSeats) {
        this.remainingFreeCancelsSeats = remainingFreeCancelsSeats;
    }

    public String getRemaingInsurance() {
        return remaingInsurance;
    }

    public void setRemaingInsurance(String remaingInsurance) {
        this.remaingInsurance = remaingInsurance;
    }

    public String getExhaustPrimeHead() {
        return exhaustPrimeHead;
    }

    public void setExhaustPrimeHead(String exhaustPrimeHead) {
        this.exhaustPrimeHead = exhaustPrimeHead;
    }

    public String getExhaustPrimeText() {
        return exhaustPrimeText;
    }

    public void setExhaustPrimeText(String exhaustPrimeText) {
        this.exhaustPrimeText = exhaustPrimeText;
    }

    public String getExhaustPrimeAmount() {
        return exhaustPrimeAmount;
    }

    public void setExhaustPrimeAmount(String exhaustPrimeAmount) {
        this.exhaustPrimeAmount = exhaustPrimeAmount;
    }

    public String getExhaustPrimeSubText() {
        return exhaustPrimeSubText;
    }

    public void setExhaustPrimeSubText(String exhaustPrimeSubText) {
        this.exhaustPrimeSubText = exhaustPrimeSubText;
    }
}
