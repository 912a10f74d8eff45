package com.zensavel.mobile.prime.datamodel;

/**
 * Prime membership features and usage.
 */
public class ABPrimeFeaturesRespnse {
}
