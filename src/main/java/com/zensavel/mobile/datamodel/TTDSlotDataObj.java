package com.zensavel.mobile.datamodel;

/**
 * Working copy of an accommodation slot while the slot list is spread over the following days: the
 * fields of TTDDarshanSlotInfo, which holds them.
 */
public class TTDSlotDataObj extends TTDDarshanSlotInfo {
}
