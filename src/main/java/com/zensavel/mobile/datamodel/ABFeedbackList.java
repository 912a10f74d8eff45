package com.zensavel.mobile.datamodel;

/**
 * Feedback list reply.
 */
public class ABFeedbackList {
}
