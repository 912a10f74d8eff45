package com.zensavel.mobile.hireBus.datamodel;

/**
 * Reply to a hire enquiry.
 */
public class ABHireBusEnquiryResponse {
}
