package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * One trip FAQ entry, cached on the device.
 */
public class FrequentlyAskedQuestions extends SugarRecord {
}
