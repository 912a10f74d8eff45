package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A rest stop on a bus route.
 */
public class ABRestPoints implements Serializable {
}
