/*
 * Carries one page of a trips list reply: the trip entries, a separate list of failed orders, a
 * paging flag and a tree of FAQ sets. Every field is stored and returned as given. The list
 * setters keep the caller's own list rather than a copy, so later changes to that list show
 * through the getters.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Trips list reply: the trips, the failed orders, paging and the FAQ sets per trip tab.
 */
public class ABTripResponse {
    private String status;
    /**
     * This is text, not a boolean, so any test of it is a string comparison made by the caller.
     */
    private String canLoadMore;
    private ArrayList<ABTripDetail> trips;
    private ArrayList<ABTripDetail> failures;
    private FrequentlyAskedQues frequentlyAskedQues;

    /** A FAQ set: a title and its questions, with one nested set per trip tab. */
    public static class FrequentlyAskedQues {
        private String title;
        private ArrayList<FrequentlyAskedQuestions> questions;
        private FrequentlyAskedQues upcoming;
        private FrequentlyAskedQues past;
        private FrequentlyAskedQues cancelled;
        private FrequentlyAskedQues failures;

        public String getTitle() {
            return title;
        }

        public ArrayList<FrequentlyAskedQuestions> getQuestions() {
            return questions;
        }

        public FrequentlyAskedQues getUpcoming() {
            return upcoming;
        }

        public FrequentlyAskedQues getPast() {
            return past;
        }

        public FrequentlyAskedQues getCancelled() {
            return cancelled;
        }

        public FrequentlyAskedQues getFailures() {
            return failures;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(String canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public ArrayList<ABTripDetail> getTrips() {
        return trips;
    }

    public void setTrips(ArrayList<ABTripDetail> trips) {
        this.trips = trips;
    }

    public ArrayList<ABTripDetail> getFailures() {
        return failures;
    }

    public void setFailures(ArrayList<ABTripDetail> failures) {
        this.failures = failures;
    }

    public FrequentlyAskedQues getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public void setFrequentlyAskedQues(FrequentlyAskedQues frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }
}
