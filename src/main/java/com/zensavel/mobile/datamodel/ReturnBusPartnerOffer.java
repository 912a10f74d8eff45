/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ReturnBusPartnerOffer implements Serializable {
}
