package com.zensavel.mobile.datamodel;

/**
 * Stored setting of the experimental filter on the results list.
 */
public class SrpExpFilterResponse {
}
