package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * Cached insurance row; emptied whenever a new insurance list is stored.
 */
public class AbInsurance extends SugarRecord {
}
