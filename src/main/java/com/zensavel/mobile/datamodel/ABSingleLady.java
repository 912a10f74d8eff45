package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Single-lady booking information of a seat layout.
 */
public class ABSingleLady implements Serializable {
}
