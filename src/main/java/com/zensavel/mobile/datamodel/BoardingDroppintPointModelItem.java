package com.zensavel.mobile.datamodel;

/**
 * A boarding or dropping point offered on the home screen.
 */
public class BoardingDroppintPointModelItem {
}
